/*
 * Dialog that lists live categories, lets the user pick one, and saves that choice for a live on
 * the server. newInstance packs the live id and a copy of the list into the arguments, and
 * onCreate reads them back. onViewCreated hands the list to a diffing adapter, which also tracks
 * the selected row. Confirm reads that selection and refuses with a toast when nothing is chosen;
 * otherwise it dismisses the dialog and posts the save request. The close icon and taps on the
 * root view only dismiss the dialog.
 */
package com.cyrabex.lecturers.ui.dialog.liveroom;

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
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveCategoryBean;
import com.cyrabex.lecturers.live.model.protocol.param.SaveLiveCategoryParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.adapter.liveroom.CreateLiveCategoryAdapter;
import com.cyrabex.lecturers.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateLiveCategoryDialog extends BaseDialogFragment {
  @BindView(R.id.close_iv)
  ImageView mCloseIv;
  @BindView(R.id.confirm_bt)
  TextView mConfirmBt;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  private String liveId;
  private List<LiveCategoryBean> categoryList;
  private CreateLiveCategoryAdapter adapter;

  /**
   * The list is copied into an ArrayList because Bundle stores parcelable lists only in that type;
   * a null list throws here. Arguments are restored when the fragment is recreated, which
   * constructor fields would not be.
   */
  public static CreateLiveCategoryDialog newInstance(String liveId, List<LiveCategoryBean> categoryBeans) {
    Bundle args = new Bundle();
    args.putString("liveId", liveId);
    args.putParcelableArrayList("categoryBeamList", new ArrayList<>(categoryBeans));
    CreateLiveCategoryDialog fragment = new CreateLiveCategoryDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments is treated as non-null, so the dialog has to be built through newInstance.
    liveId = getArguments().getString("liveId");
    categoryList = getArguments().getParcelableArrayList("categoryBeamList");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_create_live_category, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A tap on the root view that no clickable child consumes dismisses the dialog.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    // Rows match by id through TextUtils.equals, so two null ids count as the same row. Content
    // changes are detected with LiveCategoryBean.equals.
    adapter = new CreateLiveCategoryAdapter(new DiffUtil.ItemCallback<LiveCategoryBean>() {
      @Override
      public boolean areItemsTheSame(LiveCategoryBean oldItem, LiveCategoryBean newItem) {
        return TextUtils.equals(oldItem.getId(), newItem.getId());
      }

      @Override
      public boolean areContentsTheSame(LiveCategoryBean oldItem, LiveCategoryBean newItem) {
        return oldItem.equals(newItem);
      }

      @Nullable
      @Override
      public Object getChangePayload(LiveCategoryBean oldItem, LiveCategoryBean newItem) {
        // Returning the new bean as the payload lets a changed row be bound with that bean as a
        // partial update instead of a full rebind.
        return newItem;
      }
    });
    mRecyclerView.setAdapter(adapter);
    // The first list is applied at once; later lists are diffed off the main thread and applied
    // afterwards. A null list clears the rows.
    adapter.submitList(categoryList);
  }

  /**
   * The annotation names no ids here; the binding class wires close_iv and confirm_bt to this
   * method.
   */
  @OnClick
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.close_iv:
        dismiss();
        break;
      case R.id.confirm_bt:
        LiveCategoryBean selectedCategory = adapter.getSelectedCategory();
        if (selectedCategory == null) {
          ToastUtils.show("请先选择分类");
          return;
        }

        // The dialog closes before the request returns, and onSuccess is empty, so nothing in this
        // class reacts to the result. onFailure is not overridden here.
        dismiss();
        HttpRequestClient.sendPostRequest("lecturer/tag/saveLiveTag", new SaveLiveCategoryParams(liveId, selectedCategory.getId()), Object.class, new HttpRequestClient.ResultHandler<Object>(getActivity()) {
          @Override
          public void onSuccess(Object result) {

          }
        });
        break;
    }
  }
}
