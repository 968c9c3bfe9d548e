/*
 * Lets the user pick one category for a live session and save it. newInstance packs the live id
 * and a copy of the category list into arguments, and onCreate reads them back. onViewCreated
 * shows the list through an adapter that diffs items by id. Confirm takes the adapter's selected
 * category, closes the dialog and posts the category id with the live id.
 */
package com.cyrabex.lecturers.live.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.live.adapter.CreateLiveCategoryAdapter;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveCategoryBean;
import com.cyrabex.lecturers.live.model.protocol.param.SaveLiveCategoryParams;
import com.cyrabex.lecturers.net.HttpRequestClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The three view fields are assigned by CreateLiveCategoryDialog_ViewBinding, which also routes
 * close and confirm clicks to onViewClicked.
 */
public class CreateLiveCategoryDialog extends BaseDialogFragment {

    private static final String EXTRA_KEY_LIVE_ID = "liveId";
    private static final String EXTRA_KEY_CATEGORY_LIST = "categoryBeamList";

    @BindView(R.id.close_iv)
    ImageView mCloseIv;
    @BindView(R.id.confirm_bt)
    TextView mConfirmBt;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String liveId;
    private List<LiveCategoryBean> categories;

    private CreateLiveCategoryAdapter categoryAdapter;

    /**
     * Bundle stores parcelable lists only as an ArrayList, so the list is copied into one.
     * LiveCategoryBean therefore has to be Parcelable.
     */
    public static CreateLiveCategoryDialog newInstance(String liveId, List<LiveCategoryBean> categoryBeamList) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_LIVE_ID, liveId);
        args.putParcelableArrayList(EXTRA_KEY_CATEGORY_LIST, new ArrayList<>(categoryBeamList));

        CreateLiveCategoryDialog fragment = new CreateLiveCategoryDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments that newInstance sets; creating the fragment any other way
        // leaves getArguments null here.
        liveId = getArguments().getString(EXTRA_KEY_LIVE_ID);
        categories = getArguments().getParcelableArrayList(EXTRA_KEY_CATEGORY_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_create_live_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 点击空白处关闭
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the root itself closes the dialog; clicks that child views consume do
                // not reach it.
                dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        categoryAdapter = new CreateLiveCategoryAdapter(new DiffUtil.ItemCallback<LiveCategoryBean>() {
            @Override
            public boolean areItemsTheSame(LiveCategoryBean oldItem, LiveCategoryBean newItem) {
                // Items match by id; TextUtils.equals treats two null ids as equal. Contents are
                // compared with equals, and a change hands the new bean to the adapter as a
                // payload.
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(LiveCategoryBean oldItem, LiveCategoryBean newItem) {
                return oldItem.equals(newItem);
            }

            @Nullable
            @Override
            public Object getChangePayload(LiveCategoryBean oldItem, LiveCategoryBean newItem) {
                return newItem;
            }
        });
        mRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.submitList(categories);   // 初始化分类数据
    }

    /**
     * Click事件
     */
    @OnClick({R.id.close_iv, R.id.confirm_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.confirm_bt:

                // With nothing selected, the user sees a toast and the dialog stays open.
                LiveCategoryBean category = categoryAdapter.getSelectedCategory();
                if (category == null) {
                    ToastUtil.show("请先选择分类");
                    return;
                }

                // The dialog closes before the save request goes out, and the success callback
                // ignores the result.
                dismiss();

                // 请求保存 直播分类
                HttpRequestClient.sendPostRequest("lecturer/tag/saveLiveTag",
                        new SaveLiveCategoryParams(liveId, category.getId()),
                        Object.class,
                        new HttpRequestClient.ResultHandler<Object>(getActivity()) {
                            @Override
                            public void onSuccess(Object result) {

                            }
                        });
                break;
            default:
                break;
        }
    }
}
