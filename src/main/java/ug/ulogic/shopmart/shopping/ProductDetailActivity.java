/*
 * Shows one product's details in a Fragment, built through newInstance with a product id and
 * currency that onCreate reads back. onCreateView binds the views and starts three Retrofit
 * requests in a chain: detail, then related items, then reviews. Each request is only started from
 * the previous one's success callback, so a failure stops the chain. The detail callback fills the
 * image slider, texts and number picker, saves a ViewedItem and wires the Add and Buy Now buttons.
 * It also sets the shared fields (data, Menu_price, tit, img, mImages) that buy(), the buy-now
 * click and onSliderClick read later.
 */
package ug.ulogic.shopmart.shopping;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.Utilities;
import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.db.ViewedItem;
import ug.ulogic.shopmart.shopping.productDetailRelated.DatumRelated;
import ug.ulogic.shopmart.shopping.productDetailRelated.RelatedResponse;
import ug.ulogic.shopmart.shopping.productDetailResponse.DData;
import ug.ulogic.shopmart.shopping.productDetailResponse.DetailResponse;
import ug.ulogic.shopmart.shopping.productDetailResponse.Image;
import ug.ulogic.shopmart.shopping.productDetailReviews.DatumReview;
import ug.ulogic.shopmart.shopping.productDetailReviews.DetailReview;
import ug.ulogic.shopmart.shopping.productListResponse.ListResponse;

/**
 * Acts as the slider's click listener, so every slide added through addSlide routes its taps to
 * onSliderClick.
 */
public class ProductDetailActivity extends Fragment implements BaseSliderView.OnSliderClickListener {

    TextView title, quantity, avail, price, ret2, sel2, del2, dDesc;
    ExpandableTextView detail;
    Button btnAdd, buyNow;
    ProgressBar prgLoading;
    NumberPicker nPicker;
    /**
     * Each inner list belongs to one extra image, and only its first element's URL is used.
     */
    List<List<Image>> images;
    /**
     * Slot 0 holds the main menu image and each later slot holds one extra image. Entries are
     * stored without the AdminPageURL prefix and are passed as-is to Slider.
     */
    String[] mImages;
    /**
     * Holds the picker value, but buy() overwrites it with the combined cart quantity when the
     * item is already in the cart.
     */
    int pQty;
    /**
     * Unit price parsed from the detail response's price string; set before either button listener
     * exists.
     */
    double Menu_price;
    RecyclerView relRec, revRec;
    String baseUrl, accesskey, img;
    Retrofit retrofit = null;
    Snackbar snackbar;
    /**
     * Static, so it keeps the last options menu passed to onCreateOptionsMenu beyond this
     * instance.
     */
    public static Menu dMenu;
    private List<DData> data;
    private List<DatumReview> reviewData;
    private List<DatumRelated> relatedData;

    /**
     * id is the product id from the arguments, sent with every request and parsed to int for the
     * database rows. tit, qty and pri are copied from the detail response.
     */
    String id, qty, tit, pri, currency;
    CoordinatorLayout cord;
    RecyclerView.LayoutManager layoutManager;
    private SliderLayout imageSlider;
    /**
     * Values go into the arguments Bundle rather than fields, so they survive the fragment being
     * recreated and are read back in onCreate.
     */
    public static ProductDetailActivity newInstance(String productId, String cur) {
        ProductDetailActivity fragment = new ProductDetailActivity();
        Bundle args = new Bundle();
        args.putString("id", productId);
        args.putString("currency", cur);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which is where the cart badge is drawn.
        setHasOptionsMenu(true);
        // A fragment created without newInstance leaves id and currency null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            currency = getArguments().getString("currency");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_detail, container, false);
        // The toolbar and its two title views are looked up in the host activity, not in this
        // fragment's layout.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        TextView mTitle = toolbar.findViewById(R.id.tit1);
        TextView sTitle = toolbar.findViewById(R.id.tit2);

        sTitle.setText("");
        mTitle.setText("Product Detail");
        cord = view.findViewById(R.id.coord);
        title = view.findViewById(R.id.prdTitle);
        quantity = view.findViewById(R.id.prdQty);
        avail = view.findViewById(R.id.prdAvail);
        price = view.findViewById(R.id.prdPrice);
        dDesc = view.findViewById(R.id.dDescription);
        ret2 = view.findViewById(R.id.ret2);
        sel2 = view.findViewById(R.id.sel2);
        del2 = view.findViewById(R.id.del2);
        detail = view.findViewById(R.id.prdDetail);
        btnAdd = view.findViewById(R.id.btnAdd);
        buyNow = view.findViewById(R.id.buyNow);
        prgLoading = view.findViewById(R.id.prgLoading);

        nPicker = view.findViewById(R.id.numberPicker);
        relRec = view.findViewById(R.id.relRec);
        revRec = view.findViewById(R.id.revRec);
        imageSlider = view.findViewById(R.id.slider);
        imageSlider.setCustomIndicator(view.findViewById(R.id.custom_indicator));

        baseUrl = Constant.BaseUrl;
        accesskey = Constant.AccessKey;
        // A minimum of 1 keeps the ordered quantity positive; the maximum is only set once stock
        // is known.
        nPicker.setMinValue(1);
        // Must come after all findViewById calls, since the callbacks write straight into these
        // views.
        fetchData();
        return view;
    }

    /**
     * Appends one slide per call. Slides are only ever added, so calling fetchData again would
     * duplicate them.
     */
    public void addSlide(String image){
        DefaultSliderView slide = new DefaultSliderView(getActivity());
        slide.image(image)
                .setScaleType(BaseSliderView.ScaleType.Fit)
                .setOnSliderClickListener(this);
        imageSlider.addSlider(slide);

        Log.d("image url", image);
    }

    public void fetchData() {
        prgLoading.setVisibility(View.VISIBLE);

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ListResponse request = retrofit.create(ListResponse.class);
        Call<DetailResponse> call = request.getDetail(Constant.AccessKey, id);

        call.enqueue(new Callback<DetailResponse>() {
            @Override
            public void onResponse(Call<DetailResponse> call, Response<DetailResponse> response) {
                // Retrofit gives a null body for non-success status codes. Routing that to
                // onFailure hides the progress bar and shows the snackbar instead of dereferencing
                // null.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                prgLoading.setVisibility(View.GONE);
                DetailResponse jsonResponse = response.body();
                data = new ArrayList<>(jsonResponse.getData());
                images = new ArrayList<>(jsonResponse.getImages());
                // Parsing happens here, so a non-numeric price throws inside the callback before
                // any view is filled.
                Menu_price = Double.parseDouble(data.get(0).getMenuDetail().getPrice());


                // One slot more than the extra images, for the main image. For example, 3 extra
                // images give length 4, with slots 1 to 3 filled from images 0 to 2.
                mImages = new String[images.size()+1];
                mImages[0] = data.get(0).getMenuDetail().getMenuImage();
                addSlide(Constant.AdminPageURL+mImages[0]);

                // With no extra images, only the main slide is added and mImages has length 1.
                if (images.size()>0){
                    for (int i = 1; i<images.size()+1; i++){

                        mImages[i] = images.get(i-1).get(0).getImageUrl();
                        addSlide(Constant.AdminPageURL+mImages[i]);
                    }
                }

                title.setText(data.get(0).getMenuDetail().getMenuName());
                quantity.setText(data.get(0).getMenuDetail().getQuantity()+" in stock");
                avail.setText(data.get(0).getMenuDetail().getServeFor());
                price.setText(data.get(0).getMenuDetail().getPrice()+" "+currency);
                detail.setText(Utilities.fromHtml(data.get(0).getMenuDetail().getDescription()));
                dDesc.setText(Utilities.fromHtml(data.get(0).getMenuDetail().getDetaildescription()));
                ret2.setText("Return Info  :  "+Utilities.fromHtml(data.get(0).getMenuDetail().getReturninfo()));
                sel2.setText("Seller  :  "+Utilities.fromHtml(data.get(0).getMenuDetail().getSeller()));
                del2.setText("Delivery Info  :  "+Utilities.fromHtml(data.get(0).getMenuDetail().getDelivery()));
                tit = data.get(0).getMenuDetail().getMenuName();
                qty = data.get(0).getMenuDetail().getQuantity();
                pri = data.get(0).getMenuDetail().getPrice();
                img = Constant.AdminPageURL+data.get(0).getMenuDetail().getMenuImage();
                // The stock count caps the picker: a quantity of "5" allows 1 to 5. A non-numeric
                // quantity throws here.
                nPicker.setMaxValue(Integer.parseInt(qty));
                // Set after the range, because wrapping depends on the min and max already being
                // in place.
                nPicker.setWrapSelectorWheel(true);

                // The stored price is the whole-number part of the unit price: 12.50 keeps 12.
                ViewedItem vitem = new ViewedItem(Integer.parseInt(id),
                        tit, (long) Menu_price, img, currency);
                // A ViewedItem is saved every time this detail response arrives.
                vitem.save();
                // Both buttons get listeners only after the detail loads, so taps before that do
                // nothing.
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy();
                    }
                });

                buyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pQty = nPicker.getValue();
                        // The cast binds to Menu_price alone, so the unit price is truncated and
                        // then multiplied. At 12.50 × 3 the line shows 36, while orderPrice below
                        // carries 37.5.
                        String order = pQty + " " + tit + " " + (int) Menu_price * pQty + " " + currency + ",\n";
                        Intent i = new Intent(getActivity(), CheckoutActivity.class);
                        i.putExtra("buyNow", true);
                        i.putExtra("orderList", order);
                        i.putExtra("orderPrice", (Menu_price * pQty));
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    }
                });

                // Related items are requested only after the detail succeeded, so a detail failure
                // leaves both lists empty.
                fetchrelatedItems();
            }

            @Override
            public void onFailure(Call<DetailResponse> call, Throwable t) {
                // Also reached through the null-body path above, so any HTTP error shows the
                // no-internet message.
                prgLoading.setVisibility(View.GONE);
                snackbar = Snackbar.make(cord, R.string.no_internet, Snackbar.LENGTH_LONG);
                snackbar.show();

            }
        });
    }

    /**
     * Adds the picked quantity to the cart, merging into an existing row for the same item id.
     */
    void buy(){
        // Re-parsed from data rather than trusting the field, so it reflects the loaded detail.
        Menu_price = Double.parseDouble(data.get(0).getMenuDetail().getPrice());
        pQty = nPicker.getValue();
        // Menu_price stays the unit price; the buy-now button relies on it
        double totalPrice = Menu_price*pQty;
        // Matches rows whose itemid column equals this product's id.
        List<CartItem> cartList = CartItem.find(CartItem.class, "itemid = ?", id);

        if (cartList.size() > 0) {

            // If more than one row matches, nothing is changed and no snackbar appears.
            if (cartList.size() == 1) {
                CartItem cart = cartList.get(0);
                // The total is rebuilt from the row's stored whole-number price. For example, 2 in
                // the cart plus 3 picked gives 5, and a stored price of 12 gives a totalPrice of
                // 60.
                pQty = pQty + cart.quantity;
                cart.quantity = pQty;
                cart.totalPrice = (double) cart.price*pQty;
                cart.save();

                snackbar = Snackbar.make(cord, "Order Updated", Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        } else {
            CartItem cart = new CartItem(Integer.parseInt(id), tit, pQty,
                    (long) Menu_price, totalPrice, img,currency);
            cart.save();
            // Only the new-row branch refreshes the badge counts.
            CartItem.updateBadgeCounts();
            snackbar = Snackbar.make(cord, "Order Added", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    public void fetchrelatedItems() {
        prgLoading.setVisibility(View.VISIBLE);

        // A new Retrofit instance is built for each request and replaces the shared field.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ListResponse request = retrofit.create(ListResponse.class);
        Call<RelatedResponse> call = request.getRelated(Constant.AccessKey, id);

        call.enqueue(new Callback<RelatedResponse>() {
            @Override
            public void onResponse(Call<RelatedResponse> call, Response<RelatedResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                RelatedResponse jsonResponse = response.body();
                relatedData = new ArrayList<>(jsonResponse.getData());

                // An empty list shows a message and leaves the RecyclerView without an adapter.
                // Either way, reviews are fetched next.
                if (relatedData.size() == 0 ){
                    snackbar = Snackbar.make(cord,"No related items",Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (relatedData.size() > 0) {

                    // A fresh layout manager is needed, because one manager cannot be attached to
                    // two RecyclerViews.
                    layoutManager = new LinearLayoutManager(getActivity());
                    relRec.setLayoutManager(layoutManager);
                    RelatedProductsAdapter mla = new RelatedProductsAdapter(relatedData);
                    relRec.setAdapter(mla);
                }

                // Reviews load only after related items succeed. A related-items failure leaves
                // reviews unfetched.
                fetchReviews();
            }

            @Override
            public void onFailure(Call<RelatedResponse> call, Throwable t) {
                // For the null-body path, the message shown is "HTTP" plus the status code.
                prgLoading.setVisibility(View.GONE);
                snackbar = Snackbar.make(cord,t.getMessage(),Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    public void fetchReviews() {
        prgLoading.setVisibility(View.VISIBLE);

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ListResponse request = retrofit.create(ListResponse.class);
        Call<DetailReview> call = request.getReview(Constant.AccessKey, id);

        call.enqueue(new Callback<DetailReview>() {
            @Override
            public void onResponse(Call<DetailReview> call, Response<DetailReview> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The progress bar shown by the related-items step is hidden here, at the end of
                // the chain.
                prgLoading.setVisibility(View.GONE);
                DetailReview jsonResponse = response.body();
                reviewData = new ArrayList<>(jsonResponse.getData());

                // With no reviews, revRec is left without an adapter.
                if (reviewData.size() > 0) {

                    layoutManager = new LinearLayoutManager(getActivity());
                    revRec.setLayoutManager(layoutManager);
                    ReviewAdapter mla2 = new ReviewAdapter(reviewData);
                    revRec.setAdapter(mla2);
                }
            }

            @Override
            public void onFailure(Call<DetailReview> call, Throwable t) {
                prgLoading.setVisibility(View.GONE);
                snackbar = Snackbar.make(cord,t.getMessage(),Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only looks up action_cart in the given menu and inflates nothing, so the item must
        // already be present.
        ActionItemBadge.update(getActivity(), menu.findItem(R.id.action_cart), ContextCompat.getDrawable(getActivity(), R.drawable.ic_cart), ActionItemBadge.BadgeStyles.RED, CartItem.itemCount());
        dMenu = menu;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Every slide opens the same Slider screen with the whole image list, whichever slide was
        // tapped.
        Intent intent = new Intent(getActivity(), Slider.class);
        Bundle mBundle = new Bundle();
        mBundle.putStringArray("images", mImages);
        // Reads data, so this only works once the detail has loaded, which is also when slides
        // first exist.
        mBundle.putString("title", data.get(0).getMenuDetail().getMenuName());
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-cycling runs only while the fragment is started; onStop pauses it again.
        imageSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Stopped before super.onStop so the slider's timer does not tick while the fragment is
        // hidden.
        imageSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
