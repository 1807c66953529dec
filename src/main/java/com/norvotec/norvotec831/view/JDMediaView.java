/*
 * Media slot that shows a prompt text, an image, or an image with a play icon, controlled by a
 * state code. setResource picks the state from the file extension and loads the image through
 * ImageViewUtil. delete removes a local file and returns to the text state. The delete button is
 * hidden until setEnableEdit(true).
 */
package com.norvotec.norvotec831.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.io.File;

public class JDMediaView extends FrameLayout {
    private String text;//文本
    private int textColor;
    private int scr;
    /**
     * Holds only the initial state from XML. setState does not update it.
     */
    private int state;//显示状态,0显示文本,1显示图片，2显示视频
    private TextView textView;
    private ImageView imageView;
    private ImageView ivPlayIcon;
    private ImageView ivDelete;

    public JDMediaView(Context context) {
        this(context, null);
    }

    public JDMediaView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JDMediaView);
        text = ta.getString(2);
        // Index 2 is the prompt text, 3 its colour, 0 the image resource and 1 the initial state.
        textColor = ta.getColor(3, 0xFFFC2828);
        scr = ta.getResourceId(0, 0);
        state = ta.getInt(1, 0);
        ta.recycle();
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_jv_add_vew, this);
        textView = findViewById(R.id.view_jv_toast);
        textView.setText(text);
        textView.setTextColor(textColor);
        imageView = findViewById(R.id.view_jv_iv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Corners are rounded with a fixed radius of 5 px, using the image's size at
                    // the time the outline is queried.
                    outline.setRoundRect(0, 0, imageView.getWidth(), imageView.getHeight(), 5);
                }
            });
            imageView.setClipToOutline(true);
        }
        // Resource id 0 means no image was configured.
        if (scr != 0) {
            imageView.setImageResource(scr);
        }
        ivPlayIcon = findViewById(R.id.view_jv_play);
        ivDelete = findViewById(R.id.view_jv_delete);
        setState(state);
        // Runs after setState, so the delete button starts hidden whatever the initial state.
        setEnableEdit(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    public void setState(int state) {
        switch (state) {
            // State 0 clears the image and hides the delete button. States 1 and 2 leave the image
            // and the delete button as they are. Any other value changes nothing.
            case 0:
                textView.setVisibility(VISIBLE);
                ivPlayIcon.setVisibility(GONE);
                imageView.setImageBitmap(null);
                ivDelete.setVisibility(GONE);
                break;
            case 1:
                textView.setVisibility(GONE);
                ivPlayIcon.setVisibility(GONE);
                break;
            case 2:
                textView.setVisibility(GONE);
                ivPlayIcon.setVisibility(VISIBLE);
                break;
        }
    }

    public void setEnableEdit(boolean enableEdit) {
        ivDelete.setVisibility(enableEdit ? VISIBLE : GONE);
    }

    public void delete(String filename) {
        // An empty or null name skips the file step. The view still returns to state 0.
        if (filename != null && !filename.equals("")) {
            File file = new File(filename);
            if (file.exists()) {
                file.delete();
            }
        }
        setState(0);
    }

    public void setResource(Context ctx, String resource) {
        Log.i("ppp", "setResource: " + resource);
        // A missing path shows the failure drawable in image state rather than the prompt.
        if (resource == null || resource.equals("")) {
            imageView.setImageResource( R.drawable.image_download_failed );
            setState(1);
        } else {
            // Matching is case-sensitive on the suffix. A path with any other ending leaves the
            // view unchanged.
            if (resource.endsWith(".mp4")) {
                ImageViewUtil.displayImage(ctx, resource, imageView);
                setState(2);
            }
            if (resource.endsWith(".png") || resource.endsWith(".jpeg") || resource.endsWith(".jpg")) {
                ImageViewUtil.displayImage(ctx, resource, imageView);
                setState(1);
            }


        }
    }


}
