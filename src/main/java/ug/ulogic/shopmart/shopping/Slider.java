/*
 * Shows a product's images in a SliderLayout that the user pages through by hand. Each path from
 * the "images" extra becomes a DefaultSliderView loading Constant.AdminPageURL plus that path,
 * scaled CenterInside. The "title" extra goes on the toolbar, and the up arrow closes the
 * activity.
 */
package ug.ulogic.shopmart.shopping;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;

/**
 * Full-screen slider of a product's images. Extras: "images", paths under Constant.AdminPageURL,
 * and "title", the product's name.
 */
public class Slider extends AppCompatActivity {

    SliderLayout slider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Set on the toolbar before it becomes the action bar, so the product name shows as its
        // title.
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        slider = findViewById(R.id.slider);
        // The loop needs the "images" extra; an empty array gives a slider with no slides.
        String[] images = getIntent().getStringArrayExtra("images");
        for (String image : images) {
            DefaultSliderView slide = new DefaultSliderView(this);
            // CenterInside shows the whole image inside the slide without cropping.
            slide.image(Constant.AdminPageURL + image).setScaleType(BaseSliderView.ScaleType.CenterInside);
            slider.addSlider(slide);
        }
        // Auto-cycling is turned off after the slides are added, so pages change only when the
        // user swipes.
        slider.stopAutoCycle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this activity, returning to the screen that started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
