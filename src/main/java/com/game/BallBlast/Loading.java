/*
 * Shows a full-window overlay with an indeterminate spinner and a localized caption over the Unity
 * activity, pausing the Unity player while it is up. A single shared instance from getInstance
 * locates the UnityPlayer by reflection when constructed, and show does nothing if that failed. A
 * first show posts view creation to the UI thread and arms a 5000 ms main-thread timer. The
 * overlay is removed and the player resumed by that timer, by hide, or, after observe, by the
 * first child added to the decor view.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gamers.zsbzfwq2.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class Loading {

   /**
    * Bound to the main looper, so the timeout runs on the UI thread where hideLoadingView touches
    * views.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * One shared action: timeout removes it before re-posting, so at most one auto-hide is pending.
    */
   private final Runnable delayTask = new Runnable() {
      @Override
      public void run() {
         hideLoadingView(true);
      }
   };

   /**
    * Non-null from createLoadingView until hideLoadingView clears it; show and hide branch on it.
    */
   private FrameLayout   mLoadingView;
   private UnityPlayer   mUnityPlayer;

   private static Loading instance;
   private static final Object LOCKER = new Object();

   /**
    * Walks up from the current activity's class until a class name equals a StringFog.decrypt
    * result, then reads a declared field, named by another decrypted string, from the activity. No
    * match, a missing field or an access failure leaves mUnityPlayer null, and the exceptions are
    * swallowed.
    */
   public Loading() {
      Class<?>         cls;
      Field field;

      cls = UnityPlayer.currentActivity.getClass();
      try {
         for(; null != cls && !cls.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{})); cls = cls.getSuperclass());
         if (null == cls) return;

         field = cls.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
         field.setAccessible(true);
         mUnityPlayer = (UnityPlayer) field.get(UnityPlayer.currentActivity);
      } catch (NoSuchFieldException e) {
      } catch (IllegalAccessException e) {
      }
   }

   /**
    * The unlocked test skips locking once the instance exists, and the locked test stops two
    * threads from each constructing one.
    */
   @SuppressLint("StaticFieldLeak")
   public static Loading getInstance() {
      if(Objects.isNull(instance)) {
         synchronized(LOCKER) {
            if(Objects.isNull(instance)) {
               instance = new Loading();
            }
         }
      }

      return instance;
   }

   public void hide() {
      hide(true);
   }

   private void createLoadingView() {
      // The pause is undone only when hideLoadingView is passed true; a re-show passes false, so
      // the player stays paused across the rebuild.
      mUnityPlayer.pause();

      mLoadingView = new FrameLayout(UnityPlayer.currentActivity);
      mLoadingView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      mLoadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));

      // Progress
      ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
      progressBar.setIndeterminate(true);
      // getIdentifier returns 0 when no resource has this decrypted name and type, and then the
      // default spinner drawable is kept.
      int resId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
      if (resId > 0){
         progressBar.setIndeterminateDrawable(UnityPlayer.currentActivity.getResources().getDrawable(resId));
      }

      FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
      progressParams.gravity = Gravity.CENTER;
      progressBar.setLayoutParams(progressParams);
      mLoadingView.addView(progressBar);

      // TextView
      TextView textView = new TextView(UnityPlayer.currentActivity);
      UnityPlayer.currentActivity.getResources().getConfiguration();
      textView.setText(i18n(StringFog.decrypt(new byte[]{}, new byte[]{})));
      textView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
      textView.setTextSize(18);

      FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
      textViewParams.gravity = Gravity.CENTER;
      // An 80 px top margin moves the centered caption below the centered spinner.
      textViewParams.setMargins(0, 80, 0, 0);

      textView.setLayoutParams(textViewParams);
      mLoadingView.addView(textView);
      mLoadingView.setClickable(true);  // 阻止触摸穿透

      decorView().addView(mLoadingView);
      mLoadingView.setVisibility(View.VISIBLE);
   }

   private ViewGroup decorView() {
      return (ViewGroup)UnityPlayer.currentActivity.getWindow().getDecorView();
   }

   /**
    * Synchronized on the instance; the null check makes later calls, such as the timer firing
    * after hide, return at once.
    */
   private synchronized void hideLoadingView(boolean resume) {
      if (null == mLoadingView)
         return;

      mLoadingView.setVisibility(View.GONE);

      // With no player the view is only made GONE, not detached, before the reference is dropped.
      if (null != mUnityPlayer){
         if (resume){
            mUnityPlayer.resume();
         }
         // remove view
         decorView().removeView(mLoadingView);
      }

      mLoadingView = null;
   }

   /**
    * Lower-cases the key, replaces each space with a decrypted separator, adds a decrypted prefix,
    * and looks the result up under a decrypted resource type. When getIdentifier gives 0, the key
    * comes back unchanged as the fallback text.
    */
   public String i18n(String key) {
      Resources resources = UnityPlayer.currentActivity.getResources();
      String lowerCaseKey = key.toLowerCase();
      String replaceKey = lowerCaseKey.replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{}));
      String additionKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + replaceKey;
      int resId = resources.getIdentifier(additionKey, StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
      if (resId > 0) {
         return resources.getString(resId);
      }

      return key;
   }

   /**
    * Returns false only when the decor view is null. The listener replaces any existing one and
    * clears itself on the first added child before hiding.
    */
   public boolean observe() {
      final ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
      if (rootView == null)
         return false;

      rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
         @Override
         public void onChildViewAdded(View parent, View child) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
            rootView.setOnHierarchyChangeListener(null);
            hide(true);
         }

         @Override
         public void onChildViewRemoved(View parent, View child) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
         }
      });

      return true;
   }

   /**
    * With an overlay already up, it is rebuilt without resuming the player and the pending timer
    * is kept. Only a fresh show arms the 5000 ms auto-hide. Returns this, so show().timeout(8000)
    * swaps the 5 s limit for 8 s.
    */
   public Loading show() {
      if (null == mUnityPlayer)
         return this;

      if (null != mLoadingView){
         // Re-show
         UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
               hideLoadingView(false);
               createLoadingView();
            }
         });

         return this;
      }

      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
         @Override
         public void run() {
            createLoadingView();
         }
      });

      return timeout(5000);
   }

   /**
    * Replaces any pending auto-hide: timeout(10000) hides the overlay 10 s after this call, not 5
    * s after show.
    */
   public Loading timeout(int milliseconds) {
      // In case it is never hidden
      handler.removeCallbacks(delayTask);
      handler.postDelayed(delayTask, milliseconds);

      return this;
   }

   /**
    * With no overlay it returns early, so it never resumes a player it did not pause.
    */
   public void hide(final boolean resume) {
      if (null == mLoadingView)
         return;

      handler.removeCallbacks(delayTask);

      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
         @Override
         public void run(){
            hideLoadingView(resume);
         }
      });
   }
}
