/*
 * Full-screen viewer for one image message. start passes the image URL and, from an activity,
 * animates the tapped thumbnail into the viewer as a shared element. A tap on the image closes it.
 */
package com.cyrabex.lecturers.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

public class ImagePreviewActivity extends QLActivity {

    private static final String TRANSITION_NAME = "preview_image";

    @BindView(R.id.photoView)
    PhotoView mPhotoView;

    public static void start(Context context, String imageUrl, ImageView sharedView) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        if (context instanceof Activity && sharedView != null) {
            ViewCompat.setTransitionName(sharedView, TRANSITION_NAME);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                    sharedView, TRANSITION_NAME);
            ContextCompat.startActivity(context, intent, options.toBundle());
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewCompat.setTransitionName(mPhotoView, TRANSITION_NAME);
        ImageLoader.load(mPhotoView, getIntent().getStringExtra("imageUrl"));
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
    }
}
