/*
 * Image message row that adds a fixed-size image view to the shared content container, fills it
 * through bindMessage plus a rounded image load of the content URL, and opens ImagePreviewActivity
 * when the image is tapped.
 */
package com.cyrabex.lecturers.ui.adapter.liveroom;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.DensityUtils;
import com.cyrabex.lecturers.model.data.MessageItemData;
import com.cyrabex.lecturers.ui.activity.images.ImagePreviewActivity;
import com.cyrabex.lecturers.util.ImageLoader;

/**
 * 图片消息
 */
public class ImageMsgItemViewHolder extends BaseMsgItemViewHolder {

    private static final int imagePadding = DensityUtils.dp2px(4.0f);
    /**
     * Computed once when the class loads, as 30% of the shorter screen side, so the value does not
     * change with orientation; e.g. 1080 by 1920 gives 324.
     */
    private static final int imageWidth = (int) (Math.min(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels) * 0.3) ;
    /**
     * Divides before multiplying: 324 / 3 = 108, times 4 = 432; for a width not divisible by 3 the
     * remainder is lost.
     */
    private static final int imageHeight = 4 * (imageWidth / 3);

    private ImageView contentImage;

    public ImageMsgItemViewHolder(View itemView) {
        super(itemView);

        View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_content_image_message, contentContainer, false);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageWidth,imageHeight);

        contentContainer.addView(contentView, params);

        contentImage = (ImageView) contentView.findViewById(R.id.content_iv);
    }

    public void bindImageMessage(MessageItemData messageItemData) {

        bindMessage(messageItemData);

        ImageLoader.displayRounded(contentImage, messageItemData.getContent(), imagePadding);

        // Set again on every bind so a tap opens the message bound now, not one from an earlier
        // bind of this recycled holder.
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewActivity.start(v.getContext(),messageItemData.getContent(), (ImageView) v);
            }
        });
    }
}
