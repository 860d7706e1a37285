/*
 * Wraps a plain Dialog around a full-screen ViewPager that pages through a list of images,
 * starting at a given index and showing a "current/total" counter. Items that are Bitmaps are set
 * directly, and any other item goes to ImageUtils.setNormalImage. Configure with setTopIfNecessary
 * and setAnimation before calling showView, because showView reads both. Tapping any page calls
 * dismissView, which drops the dialog, so each instance is shown once.
 */
package com.xy.game.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xy.game.R;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.UiUtils;

import java.util.List;

public class GameImageDialog<T> implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Dialog dialog;
    private Context context;
    private View convertView;
    private int theme;
    private int animationStyle;
    /**
     * Read only in showView; it chooses TOP gravity when set and BOTTOM otherwise.
     */
    private boolean isTop = false;
    private List<T> lists;
    private ViewPager mViewPager;
    private int position;
    /**
     * Counter text such as "3/5". showView sets it for the starting page and onPageSelected
     * updates it on each swipe.
     */
    private final TextView mImagePosition;

    public GameImageDialog(Context context, List<T> lists, int position) {
        this.context = context;
        theme = R.style.GameImageStyle;
        convertView = View.inflate(context, R.layout.dialog_gamedetail_image, null);
        dialog = new Dialog(this.context, theme);
        dialog.setContentView(convertView);
        this.lists = lists;
        this.position = position;
        mViewPager = (ViewPager) convertView.findViewById(R.id.game_images_viewpage);
        mImagePosition = (TextView) convertView.findViewById(R.id.image_position);
    }

    //显示View
    public void showView(boolean isBackOutside) {
        //设置点击界面外关闭界面
        dialog.setCanceledOnTouchOutside(isBackOutside);
        // The same flag controls both the back key and outside touches.
        dialog.setCancelable(isBackOutside);
        mViewPager.setAdapter(new MyAdapter());
        mViewPager.setOnPageChangeListener(this);
        // Passing false jumps straight to the starting page with no scroll animation.
        mViewPager.setCurrentItem(position, false);
        Window win = dialog.getWindow();
        Display display = win.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        //设置宽高
        layoutParams.width = (int) (display.getWidth() * 1);
        layoutParams.height = (int) (display.getHeight() * 1);
        //设置Dialog位置
        if (isTop) {
            layoutParams.gravity = Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.BOTTOM;
        }
        //开启进出动画
        if (animationStyle != 0) {
            win.setWindowAnimations(animationStyle);
        }
        win.setAttributes(layoutParams);
        // For example, position 2 in a list of 5 shows "3/5". A null list shows a total of 0.
        mImagePosition.setText("" + (position + 1) + "/" + (lists != null ? lists.size() : 0));
        dialog.show();
    }

    //设置Dialog位置
    public void setTopIfNecessary() {
        isTop = true;
    }

    //设置Dialog进出动画
    public void setAnimation(int style) {
        animationStyle = style;
    }

    public View getView() {
        return convertView;
    }

    public void dismissView() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeated calls harmless, but showView can no longer be used
            // on this instance.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        dismissView();
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return lists != null ? lists.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = View.inflate(UiUtils.getContext(), R.layout.item_images_dialog, null);
            ImageView ivImage = (ImageView) inflate.findViewById(R.id.image);
            // Each page shares the outer click listener, so a tap on any image closes the dialog.
            ivImage.setOnClickListener(GameImageDialog.this);
            Object item = lists.get(position);
            if (item instanceof Bitmap) {
                ivImage.setImageBitmap((Bitmap) item);
            } else {
                ImageUtils.setNormalImage(item, ivImage);
            }
            ivImage.setTag(position);
            container.addView(inflate);
            // The page view itself is returned as the key, which is why isViewFromObject compares
            // by identity.
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mImagePosition.setText(String.format("%s/%s", (position + 1), (lists != null ? lists.size() : 0)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
