/*
 * Floats a draggable icon over an activity's window, and a tap on it toggles a scrollable text box
 * beside it. The views are built on the first show, which caches the decor view; later shows only
 * change the text and reattach the container when it is detached. Dragging keeps the icon on
 * screen and snaps it to the nearer side on release. The box opens toward the screen center and is
 * at most 70% of the screen width. Adding and removing the container are posted to the decor view,
 * so they run after the current call returns.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gamers.zsbzfwq2.mi.StringFog;

public class ProbNotice {
   private final Activity context;
   private FrameLayout container;
   private ImageView iconView;
   private ScrollView scrollView;
   private TextView infoView;
   private ViewGroup decorView;
   /**
    * The last non-empty text passed in; setupViews uses it as the box's initial text.
    */
   private String infoText;

   public ProbNotice(Activity context) {
      this(context, "");
   }

   public ProbNotice(Activity context, String infoText) {
      this.context = context;
      this.infoText = infoText;
   }

   /**
    * Scales by density and rounds: 58 dp at density 2.75 gives 159.5 + 0.5, so 160 px.
    */
   private int dp(int dp) {
      float scale = context.getResources().getDisplayMetrics().density;
      return (int) (dp * scale + 0.5f);
   }

   /**
    * Reads the system resources' display metrics, not the activity's; every position and clamp
    * below uses these sizes.
    */
   private int getScreenHeight() {
      return Resources.getSystem().getDisplayMetrics().heightPixels;
   }

   private int getScreenWidth() {
      return Resources.getSystem().getDisplayMetrics().widthPixels;
   }

   public void show() {
      show(null);
   }

   /**
    * A null or empty argument keeps the current text.
    */
   public void show(String infoText){
      if (null == decorView) {
         decorView = (ViewGroup) context.getWindow().getDecorView();
         setupViews();
      }

      if (null != infoText && !infoText.isEmpty()){
         this.infoText = infoText;
         infoView.setText(infoText);
      }

      // The parent check skips reattaching a container that is already in the window.
      if (container.getParent() == null)
         decorView.post(this::addContainer);
   }

   /**
    * Removal is posted right away, not after the 200 ms fade, and the fade's end action still sets
    * the box to GONE so the next show opens with it closed.
    */
   public void hide() {
      if (container.getParent() != null) {
         if (scrollView.getVisibility() == View.VISIBLE){
            scrollView.animate().alpha(0f).setDuration(200).withEndAction(this::hideScrollView).start();
         }

         decorView.post(this::removeContainer);
      }
   }

   /**
    * The icon is added before the scroll view, so the box draws above it until addContainer brings
    * the icon to the front.
    */
   private void setupViews() {
      container = new FrameLayout(context);
      FrameLayout.LayoutParams containParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                         FrameLayout.LayoutParams.MATCH_PARENT);
      container.setLayoutParams(containParams);

      // Icon ImageView
      iconView = new ImageView(context);
      // When getIdentifier returns 0 for this decrypted name and type, a platform image is used
      // instead.
      int resId = context.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
      if (resId > 0){
         iconView.setImageResource(resId);
      } else {
         iconView.setImageResource(android.R.drawable.ic_menu_report_image);
      }

      FrameLayout.LayoutParams iconParams =
            new FrameLayout.LayoutParams(dp(58), dp(58));
      iconParams.leftMargin = 0;
      // Starts at the left edge, 70% down: a 1600 px tall screen gives a 1120 px top margin.
      iconParams.topMargin = (int)(getScreenHeight() * 0.7);
      iconView.setLayoutParams(iconParams);
      container.addView(iconView);

      // ScrollView
      scrollView = new ScrollView(context);
      scrollView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

      // TextView
      infoView = new TextView(context);
      infoView.setBackgroundColor(0xCCFFFFFF);
      infoView.setTextColor(0xFF000000);
      infoView.setPadding(20, 20, 20, 20);
      infoView.setText(infoText);
      scrollView.addView(infoView);

      // Hidden until the first tap toggles it.
      scrollView.setVisibility(View.GONE);
      container.addView(scrollView);

      iconView.setOnClickListener(this::onIconClick);

      setupDragLogic();

      // Lets children draw past the container's bounds.
      container.setClipChildren(false);
      container.setClipToPadding(false);
   }

   /**
    * Consumes down, move and up itself, so a tap reaches onIconClick only through the performClick
    * on release.
    */
   private void setupDragLogic() {
      iconView.setOnTouchListener(new View.OnTouchListener() {
         // State for each gesture: the raw touch-down point and the icon margins at that moment.
         float downX, downY;
         int origX, origY;
         boolean isDragging = false;

         @SuppressLint("ClickableViewAccessibility")
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

            switch (event.getAction()) {
               case MotionEvent.ACTION_DOWN:
                  downX = event.getRawX();
                  downY = event.getRawY();
                  origX = params.leftMargin;
                  origY = params.topMargin;
                  isDragging = false;
                  return true;

               case MotionEvent.ACTION_MOVE:
                  // While the box is open the icon cannot be dragged, and isDragging stays false,
                  // so the release counts as a tap and closes the box.
                  if (scrollView.getVisibility() == View.VISIBLE) return true;
                  int dx = (int) (event.getRawX() - downX);
                  int dy = (int) (event.getRawY() - downY);
                  // More than 5 px on either axis starts a drag, which then lasts for the rest of
                  // the gesture.
                  if (Math.abs(dx) > 5 || Math.abs(dy) > 5) isDragging = true;

                  if (isDragging) {
                     // Keeps the icon on screen: width 1080, icon 160, origX 0 and dx 1000 give
                     // min(1000, 920) = 920.
                     params.leftMargin = Math.max(0, Math.min(origX + dx, getScreenWidth() - v.getWidth()));
                     params.topMargin = Math.max(0, Math.min(origY + dy, getScreenHeight() - v.getHeight()));
                     v.setLayoutParams(params);
                  }
                  return true;

               case MotionEvent.ACTION_UP:
                  if (!isDragging) {
                     iconView.performClick();
                  } else {
                     // Snap: width 1080, icon 160 and margin 500 give center 580, which is not
                     // under 540, so the margin becomes 920.
                     int iconCenterX = params.leftMargin + v.getWidth() / 2;
                     if (iconCenterX < getScreenWidth() / 2) {
                        params.leftMargin = 0;
                     } else {
                        params.leftMargin = getScreenWidth() - v.getWidth();
                     }
                     v.setLayoutParams(params);
                     iconView.bringToFront();
                  }
                  return true;
            }
            return false;
         }
      });
   }

   /**
    * Recomputes the box position on every call, including the one that closes it.
    */
   private void toggleInfoBox() {
      FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
      FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);

      // Measuring with unspecified specs gives the text's natural width; past 70% of the screen it
      // is capped and the text wraps.
      infoView.measure(0, 0);
      int neededWidth = infoView.getMeasuredWidth();
      int maxWidth = (int) (getScreenWidth() * 0.7);

      boxParams.width = Math.min(neededWidth, maxWidth);
      boxParams.topMargin = iconParams.topMargin;

      int iconCenterX = iconParams.leftMargin + iconView.getWidth() / 2;
      // Left half: the box starts at the icon's right edge. Otherwise it ends at the icon's left
      // edge, so an icon at 920 with a 600 px box gives 320.
      if (iconCenterX < getScreenWidth() / 2) {
         boxParams.leftMargin = iconParams.leftMargin + iconView.getWidth();
      } else {
         boxParams.leftMargin = iconParams.leftMargin - boxParams.width;
      }

      scrollView.setLayoutParams(boxParams);

      if (scrollView.getVisibility() == View.VISIBLE) {
         scrollView.animate().alpha(0f).setDuration(200).withEndAction(this::hideInfoBoxAfterFade).start();
      } else {
         // Starts from transparent, since an earlier fade-out left the alpha at 0 or mid-fade.
         scrollView.setAlpha(0f);
         scrollView.setVisibility(View.VISIBLE);
         scrollView.animate().alpha(1f).setDuration(200).start();
      }
   }

   /**
    * The container goes above the window's other content, and the icon goes above the box.
    */
   private void addContainer() {
      decorView.addView(container);
      container.bringToFront();
      iconView.bringToFront();
   }

   private void hideScrollView() {
      scrollView.setVisibility(View.GONE);
   }

   private void removeContainer(){
      decorView.removeView(container);
   }

   private void hideInfoBoxAfterFade() {
      scrollView.setVisibility(View.GONE);
   }

   private void onIconClick(View view){
      toggleInfoBox();
   }

}
