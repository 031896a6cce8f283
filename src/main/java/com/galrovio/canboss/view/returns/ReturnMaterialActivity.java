/*
 * Lets the user pick a material to return, in three chained loads: departments, then material
 * classes, then the materials of one class. Each presenter reply comes back through a show method,
 * which starts the next load. onErrorCaughted receives the stage index of a failed load and offers
 * a matching retry. Typing in the search bar swaps the class and material panel for a search
 * results panel. Tapping a material in either list opens ReturnApplyActivity with the material and
 * the currently selected department.
 */
package com.galrovio.canboss.view.returns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.ReturnMaterialClass;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.returns.adapters.ReturnMaterialAdapter;
import com.galrovio.canboss.view.returns.adapters.ReturnMaterialClassAdapter;
import com.galrovio.canboss.widget.SearchTitleView;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReturnMaterialActivity extends BaseTitleActivity implements
    ReturnMaterialContract.View {

  /**
   * Injected in onCreate before initView runs; the null checks around its calls keep the screen
   * from crashing if injection left it empty.
   */
  @Inject
  ReturnMaterialPresenter mPresenter;
  RecyclerView rcyMaterialClasses;
  RecyclerView rcyMaterials;
  RecyclerView rcySearchMaterials;
  SearchTitleView txtSearch;
  ViewGroup vgMaterial;
  ViewGroup vgSearch;
  private ErrorInfoView mEivSearch;
  private ErrorInfoView mEivMaterials;

  ReturnMaterialClassAdapter mReturnMaterialClassAdapter;
  ReturnMaterialAdapter mReturnMaterialAdapter;
  ReturnMaterialAdapter mReturnMaterialSearchAdapter;

  /**
   * This is the department passed to ReturnApplyActivity. showDepts sets it first, and the title
   * dropdown callback replaces it later.
   */
  TitleItem selectedTitleItem;
  private int mCurrentTitlePosition = 0;
  private List<TitleItem> mTitleList;
  /**
   * This is the class whose materials are on screen. The retry on mEivMaterials reloads this same
   * id.
   */
  private long mCurrentSelectClassId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_return_materiel);

    // Injection has to come before initView, because initView ends in initDepts, which calls the
    // presenter right away.
    DaggerReturnMaterialComponent.builder()
        .appComponent(CanBossAppContext.getInstance().getmAppComponent())
        .returnMaterialPresenterModule(new ReturnMaterialPresenterModule(this))
        .build()
        .inject(this);

    initView();
  }

  private void initView() {
    rcyMaterialClasses = (RecyclerView) $(R.id.rcy_material_classes);
    rcyMaterials = (RecyclerView) $(R.id.rcy_materials);
    rcySearchMaterials = (RecyclerView) $(R.id.rcy_materials_search);
    txtSearch = (SearchTitleView) $(R.id.stv_return_material);
    vgMaterial = (ViewGroup) $(R.id.lyt_material_container);
    vgSearch = (ViewGroup) $(R.id.lyt_material_search_container);
    mEivSearch = (ErrorInfoView) $(R.id.eiv_return_material_search);
    mEivMaterials = (ErrorInfoView) $(R.id.eiv_return_materials);
    // A retry on the materials error view reloads the class that is currently selected, not the
    // first class.
    mEivMaterials.setLoadAgain(index -> findMaterialsByClassId(mCurrentSelectClassId));
    mEivSearch.setStyle(1);

    // An empty query clears the old results. The literal value "cancel_search" closes the search
    // panel and brings back the material panel. Any other text is sent to the presenter as a
    // query.
    txtSearch.setTextChangedListener(search -> {
      if (TextUtils.isEmpty(search) || "".equals(search)) {
        txtSearch.setHint(R.string.please_input_text);
        mReturnMaterialSearchAdapter.clearData();
      } else if (search.equals("cancel_search")) {
        mReturnMaterialSearchAdapter.clearData();
        vgSearch.setVisibility(View.GONE);
        vgMaterial.setVisibility(View.VISIBLE);
      } else if (mPresenter != null) {
        mPresenter.findMaterials(search);
      }
    });

    rcyMaterialClasses.setLayoutManager(new LinearLayoutManager(this));
    rcyMaterials.setLayoutManager(new LinearLayoutManager(this));
    rcySearchMaterials.setLayoutManager(new LinearLayoutManager(this));
    rcySearchMaterials.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
        this).colorResId(R.color.ebebeb).size(1).showLastDivider().build());

    // A class tap records the id before loading, so a later retry reloads the same class.
    mReturnMaterialClassAdapter = new ReturnMaterialClassAdapter(materialClassId -> {
      mCurrentSelectClassId = materialClassId;
      findMaterialsByClassId(mCurrentSelectClassId);
    }, this);
    rcyMaterialClasses.setAdapter(mReturnMaterialClassAdapter);
    rcyMaterialClasses
        .addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
            .showLastDivider()
            .colorResId(R.color.dbdbdb)
            .sizeResId(R.dimen.common_line_hight)
            .marginProvider(mReturnMaterialClassAdapter)
            .build());

    rcyMaterials
        .addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
            .colorResId(R.color.ebebeb).size(1).showLastDivider().build());
    // Both lists share one click handler, so a search hit and a browsed material open the apply
    // screen the same way.
    mReturnMaterialAdapter = new ReturnMaterialAdapter(this::returnMaterial, this);
    rcyMaterials.setAdapter(mReturnMaterialAdapter);
    mReturnMaterialSearchAdapter = new ReturnMaterialAdapter(this::returnMaterial, this);
    rcySearchMaterials.setAdapter(mReturnMaterialSearchAdapter);

    initDepts();
  }

  /**
   * The spinner started here is hidden by whichever reply ends the chain: the empty branches of
   * showDepts or showMaterialClasses, showMaterials, or onErrorCaughted.
   */
  private void initDepts() {
    if (mPresenter != null) {
      showLoading();
      mPresenter.findDepts();
    }
  }

  private void initMaterialClasses() {
    if (mPresenter != null) {
      mPresenter.findMaterialClasses();
    }
  }

  private void findMaterialsByClassId(long classId) {
    if (mPresenter != null) {
      mPresenter.findMaterialsByClassId(classId);
    }
  }

  private void returnMaterial(ReturnMaterial material) {
    // A null material is ignored and nothing opens.
    if (material != null) {
      startActivity(new Intent(this, ReturnApplyActivity.class)
          .putExtra("material", material)
          .putExtra("deptId", selectedTitleItem.id)
          .putExtra("deptName", selectedTitleItem.title));
    }
  }

  @Override
  public void showDepts(List<TitleItem> depts) {
    // With no departments the screen shows only the empty-state view inside the search container,
    // with the search bar hidden. Material classes are never requested.
    if (depts == null || depts.size() <= 0) {
      hideLoading();
      setTitle("退货");
      vgMaterial.setVisibility(View.GONE);
      vgSearch.setVisibility(View.VISIBLE);
      txtSearch.setVisibility(View.GONE);
      mEivSearch.setVisibility(View.VISIBLE);
      mEivSearch.setStyle(1);
      return;
    }

    vgSearch.setVisibility(View.GONE);

    // The first department flagged isSelected wins. With flags [false, true, true] the position is
    // 1. If no item is flagged, the previous position is kept, which starts at 0.
    for (int i = 0; i < depts.size(); i++) {
      if (depts.get(i).isSelected) {
        mCurrentTitlePosition = i;
        break;
      }
    }

    selectedTitleItem = depts.get(mCurrentTitlePosition);
    selectedTitleItem.checked = true;
    // Picking another department only updates the selection. It does not reload classes or
    // materials.
    setTitle(depts, mCurrentTitlePosition, (seletedItem, index) -> {
      selectedTitleItem = seletedItem;
      mCurrentTitlePosition = index;
    });
    mTitleList = depts;

    setRightBtn1(R.layout.view_inventory_allocation_history, view -> startActivity(
        new Intent(ReturnMaterialActivity.this, ReturnHistoryActivity.class)
            .putParcelableArrayListExtra("titleList", (ArrayList) mTitleList)));

    // Classes are requested only after departments are shown, which chains the second stage to the
    // first.
    initMaterialClasses();
  }

  @Override
  public void showMaterialClasses(List<ReturnMaterialClass> materialClasses) {
    if (materialClasses == null || materialClasses.size() <= 0) {
      hideLoading();
      vgMaterial.setVisibility(View.GONE);
      vgSearch.setVisibility(View.VISIBLE);
      txtSearch.setVisibility(View.GONE);
      mEivSearch.setVisibility(View.VISIBLE);
      mEivSearch.setStyle(1);
      return;
    }

    vgMaterial.setVisibility(View.VISIBLE);
    vgSearch.setVisibility(View.GONE);
    txtSearch.setVisibility(View.VISIBLE);
    mEivSearch.setVisibility(View.GONE);

    mReturnMaterialClassAdapter.setReturnMaterialClasses(materialClasses);
    // The first class is selected automatically and its materials load at once.
    mCurrentSelectClassId = materialClasses.get(0).getMaterialClassId();
    findMaterialsByClassId(mCurrentSelectClassId);
  }

  @Override
  public void showMaterials(List<ReturnMaterial> materials, boolean flash) {
    hideLoading();

    if (materials == null || materials.size() <= 0) {
      mEivMaterials.setVisibility(View.VISIBLE);
      mEivMaterials.setStyle(1);
      return;
    }

    mEivMaterials.setVisibility(View.GONE);
    // Jumping to the top keeps the scroll offset of the previous class from carrying over to the
    // new list.
    rcyMaterials.scrollToPosition(0);
    mReturnMaterialAdapter.setReturnMaterials(materials);
  }

  @Override
  public void showSearchMaterials(List<ReturnMaterial> materials) {
    // The material panel is hidden even when the search returns nothing, so the empty state shows
    // in the search panel.
    vgMaterial.setVisibility(View.GONE);
    vgSearch.setVisibility(View.VISIBLE);
    if (materials != null && materials.size() > 0) {
      mReturnMaterialSearchAdapter.setReturnMaterials(materials);
      mEivSearch.setVisibility(View.GONE);
      rcySearchMaterials.setVisibility(View.VISIBLE);
    } else {
      mEivSearch.setVisibility(View.VISIBLE);
      mEivSearch.setStyle(1);
      rcySearchMaterials.setVisibility(View.GONE);
    }
  }

  /**
   * index names the failed stage: 1 for departments, 2 for material classes, 3 for materials.
   * Stages 1 and 2 reuse the search container's error view and attach a retry for that stage.
   * Stage 3 relies on the retry set in initView. The toast is shown for every index, including
   * ones the switch does not handle.
   */
  @Override
  public void onErrorCaughted(int index, String message) {
    hideLoading();

    switch (index) {
      case 1:
        setTitle("退货");
        txtSearch.setVisibility(View.GONE);
        vgMaterial.setVisibility(View.GONE);
        vgSearch.setVisibility(View.VISIBLE);
        mEivSearch.setVisibility(View.VISIBLE);
        mEivSearch.setStyle(0);
        mEivSearch.setLoadAgain(v -> initDepts());
        break;
      case 2:
        vgMaterial.setVisibility(View.GONE);
        vgSearch.setVisibility(View.VISIBLE);
        txtSearch.setVisibility(View.GONE);
        mEivSearch.setVisibility(View.VISIBLE);
        mEivSearch.setStyle(0);
        mEivSearch.setLoadAgain(v -> initMaterialClasses());
        break;
      case 3:
        mEivMaterials.setVisibility(View.VISIBLE);
        mEivMaterials.setStyle(0);
        break;
    }

    CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
  }
}
