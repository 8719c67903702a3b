/*
 * Shows a caller-supplied view in a themed dialog, with the window 80% of the screen width and an
 * optional image sized to that width at a fixed ratio. Settings are stored by the public
 * constructor or by Builder, then applied in onCreate, which runs when the dialog is first shown.
 * dismiss closes the dialog and then calls an optional DismissListener.
 */
package com.vallavo.refuseapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallavo.refuseapp.R;

/**
 * 带有一张图片
 */
public class ImageDialog extends Dialog {

    private View contentView;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    /**
     * Stays null when no listener is given; dismiss checks for that.
     */
    private DismissListener dismissListener;

    public ImageDialog(Context context, View layout, boolean cancelable, boolean canceledOnTouchOutside, DismissListener dismissListener) {
        super(context, R.style.my_dialog_theme);
        contentView = layout;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (dismissListener != null) {
            this.dismissListener = dismissListener;
        }
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The listener runs after the window is closed, once for every call to dismiss.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    /**
     * Only Builder.create uses this, and it fills the fields directly afterwards.
     */
    private ImageDialog(Context context) {
        super(context,R.style.my_dialog_theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are applied here rather than in the constructor because onCreate is where the
        // stored fields are turned into window settings.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setContentView(contentView);
        /*  调整窗口的大小: 宽为屏幕的80%, 图片按比例缩放 */
        Window window = getWindow();
        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (width * 0.8f);
        // On a 1080 px wide screen, params.width is 864 and the image height is (int)(864 *
        // 0.65909094) = 569.
        int height = (int) (params.width * 0.65909094f);
        try {
            // A layout without this id gets no resize. Any exception while resizing is printed and
            // the dialog still shows.
            ImageView imageView = contentView.findViewById(R.id.iv_up_img_date);
            if (imageView != null) {
                // The image's parent is expected to be a LinearLayout, since these layout params
                // are built for it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params.width, height);
                imageView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The height wraps its content, so the window grows to fit the resized image and the rest
        // of the layout.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 本类帮助类
     */
    public static class Builder {
        /**
         * Builder collects the same settings. Both flags default to false, and the listener
         * defaults to none.
         */
        private Context context;
        private View contentView;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private DismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        //内容，布局
        public Builder setContentView(View layout) {
            contentView = layout;
            return this;
        }

        //外部点击，是否取消
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        //返回键，是否取消
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        //取消监听
        public Builder setDialogListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Without a content view it returns a plain Dialog and ignores the other settings;
         * otherwise it copies every setting into a new ImageDialog.
         */
        public Dialog create() {
            if (contentView == null) {
                return new Dialog(context);
            } else {
                ImageDialog imageDialog = new ImageDialog(context);
                imageDialog.contentView = contentView;
                imageDialog.cancelable = this.cancelable;
                imageDialog.canceledOnTouchOutside = this.canceledOnTouchOutside;
                if (dismissListener != null) {
                    imageDialog.dismissListener = this.dismissListener;
                }
                return imageDialog;
            }
        }

    }

    /**
     * Callback that ImageDialog.dismiss invokes after the dialog closes.
     */
    public interface DismissListener {
        void dismiss();
    }
}
