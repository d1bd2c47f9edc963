/*
 * Keeps a single first-launch flag in the private "shopmart-welcome" SharedPreferences file: the
 * constructor opens the file and one editor, setFirstTimeLaunch writes the flag with a synchronous
 * commit, and isFirstTimeLaunch reads it back, answering true until a value has been written.
 */
package ug.ulogic.shopmart.launcher;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager
{
   SharedPreferences pref;
   SharedPreferences.Editor editor;
   Context _context;
   int PRIVATE_MODE = Context.MODE_PRIVATE;
   private static final String PREF_NAME = "shopmart-welcome";
   private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
   public PrefManager(Context context) {
      this._context = context;
      pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
      editor = pref.edit();
   }

   public void setFirstTimeLaunch(boolean isFirstTime) {
      editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
      editor.commit();
   }

   public boolean isFirstTimeLaunch() {
      return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
   }
}
