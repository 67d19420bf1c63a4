/*
 * Shows a dialog where the user types a key and then either submits it or closes the dialog.
 * onCreate builds the views, sets the window to 90% of screen width and lets a touch outside
 * cancel it. Both image buttons route their taps to onClick. Non-empty input goes to the
 * SubmitListener; empty input shows a toast. If no listener has been set, a non-empty submission
 * does nothing.
 */
package app.deeplink.core;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.codec.xor.XorStringDecoder;

import com.sf.hcrdph.vivo.R;

public class CDKeyDialog extends Dialog implements View.OnClickListener {
    public ImageView closeButton;
    public EditText cdKeyInput;
    public ImageView submitButton;
    public SubmitListener listener;
    public LayoutInflater inflater;

    public CDKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        // The service name comes from decodeXor; a service that is not a LayoutInflater would fail
        // the cast with ClassCastException.
        inflater = (LayoutInflater) context.getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 49));

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.qi6, null);

        closeButton = (ImageView) rootView.findViewById(R.id.w6z);
        cdKeyInput = (EditText) rootView.findViewById(R.id.qkk);
        submitButton = (ImageView) rootView.findViewById(R.id.pkz);

        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setContentView(rootView);
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Context context = getContext();
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        lp.height = -2; // WRAP_CONTENT
        // Screen width times the ratio is truncated to int, e.g. 1080 px at 0.9 gives 972 px.
        lp.width = (int) (screenWidth * ratio);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Visual feedback animation
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        anim.setDuration(300);
        anim.start();

        if (view.getId() == R.id.pkz) {
            // Submit button clicked
            String keyText = cdKeyInput.getText().toString();
            // isEmpty only rejects zero-length text, so whitespace-only input still reaches the
            // listener.
            if (TextUtils.isEmpty(keyText)) {
                Toast.makeText(getContext(),
                        XorStringDecoder.decodeXor(new byte[]{}, 35),
                        Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.startUseCDKey(keyText);
            }
        } else if (view.getId() == R.id.w6z) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields stay null until the dialog is first created.
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void setSubmitListener(SubmitListener listener) {
        this.listener = listener;
    }

    public interface SubmitListener {
        void startUseCDKey(String cdKey);
    }
}
