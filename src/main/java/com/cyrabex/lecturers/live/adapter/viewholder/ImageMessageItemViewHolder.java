/*
 * Image message row: adds a fixed-size image view to the shared content container, passes the
 * message content to the image loader with rounded corners, and opens a preview when the image is
 * tapped.
 */
package com.cyrabex.lecturers.live.adapter.viewholder;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.image.ImagePreviewActivity;
import com.cyrabex.lecturers.live.model.data.MessageItemData;

public class ImageMessageItemViewHolder extends BaseMessageItemViewHolder {

    private ImageView contentImage;

    public ImageMessageItemViewHolder(View itemView, MessageActionListener callback) {
        super(itemView, callback);
        View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_content_image_message, contentContainer, false);
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The size comes from the shorter side of the system display, so it is the same in
        // portrait and landscape. With 1080 pixels the width is 324 and the height is 324 / 3 * 4
        // = 432; because the division happens first, the remainder is lost.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        int imageWidth = (int) (width * 0.3);
        int imageHeight = imageWidth / 3 * 4;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageWidth, imageHeight);
        contentContainer.addView(contentView, params);
        contentImage = (ImageView) contentView.findViewById(R.id.content_iv);
    }

    @Override
    void bindContent(MessageItemData data) {
        ImageLoader.loadCenterCropRounded(contentImage, data.getContent(), ScreenUtil.dpToPx(4.0F));
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is passed along with the content so the preview can refer to
                // that image.
                ImagePreviewActivity.start(v.getContext(), data.getContent(), (ImageView) v);
            }
        });
    }
}
