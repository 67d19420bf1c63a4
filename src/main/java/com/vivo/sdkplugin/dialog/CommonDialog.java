/*
 * Base dialog that builds a DialogLayout inside a transparent window, copies its title, content
 * and two button views into fields, and offers setters that subclasses call to fill them in. The
 * constructor runs initView, then bindViews, then clearIconBackground. Because of that order, any
 * override of initView must assign dialogView, or all four view fields stay null. The public
 * clicked flag is shared state for subclasses that ignore repeated taps, and resetClicked clears
 * it.
 */
package com.vivo.sdkplugin.dialog;

import app.codec.xor.XorStringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class CommonDialog extends Dialog {
    public DialogLayout dialogView;
    public Context context;
    public boolean clicked = false;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initView();
        bindViews();
        clearIconBackground();
    }

    /**
     * Copies the child views out of dialogView. If dialogView is null the fields stay null: the
     * title and content setters then do nothing, while the button setters would throw.
     */
    private void bindViews() {
        if (this.dialogView != null) {
            this.titleView = this.dialogView.getTitleTextView();
            this.contentView = this.dialogView.getContentView();
            this.leftButton = this.dialogView.getLeftButton();
            this.rightButton = this.dialogView.getRightButton();
        }
    }

    /**
     * Looks up a resource id by name and sets that view's background to transparent. Any failure
     * is swallowed so construction still finishes; for example, an id of 0 gives no view and the
     * call throws.
     */
    private void clearIconBackground() {
        try {
            findViewById(getContext().getResources().getIdentifier(XorStringDecoder.xor(new byte[]{}, 225), null, null)).setBackgroundColor(0);
        } catch (Exception e) {
        }
    }

    public void setContent(String content) {
        if (this.contentView != null) {
            // The text is parsed as HTML, so tags in it are rendered rather than shown as text.
            this.contentView.setText(Html.fromHtml(content));
        }
    }

    /**
     * There is no null check here, unlike the title and content setters, so bindViews must have
     * found the button. The view is returned so callers can chain a click listener.
     */
    public TextView setLeftButtonText(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    /**
     * Runs inside the base constructor, before any subclass instance field is assigned. Overrides
     * must set dialogView, which bindViews reads next.
     */
    public void initView() {
        // A transparent window background means only what the layout itself draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout rootView = new DialogLayout(this.context);
        setContentView(rootView, rootView.getDefaultLayoutParams());
        this.dialogView = rootView;
    }

    public void resetClicked() {
        this.clicked = false;
    }

    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    public void setTitleText(String title) {
        if (this.titleView != null) {
            this.titleView.setText(Html.fromHtml(title));
        }
    }

    public TextView setRightButtonText(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }
}
