package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物料: the material classes of a category, the materials of a class, and the picked ones.
 */
public interface InventorySelectMaterialContract {
    interface View extends BaseView<Presenter, ActivityEvent> {
        /** param 1: the materials of the class asked for */
        void returnInventorySearchData(List<InventoryRawBean.MaterialListBean> list, int param);

        void returnMaterialTypeListData(List<InventoryMaterialTypeBean> list);

        void returnAddMaterialList(ArrayList<InventoryRawBean.MaterialListBean> addMaterialList);

        /** code 1: the classes could not be loaded; 3: the materials of a class */
        void onError(int code, String msg);
    }

    interface Presenter extends BasePresenter {
        /** Hands the view the list of picked materials at once. */
        void getAddMaterialList();

        void getMaterialTypeListData(int categoryId);

        void inventorySearchData(Long materialClassId);

        /** Remembers a picked material's quantity and gross/net choice, to show it when its class is shown again. */
        void selectMaterialBackShow(InventoryRawBean.MaterialListBean bean);

        /** Forgets the materials loaded so far, so a class is asked for again. */
        void clearCache();
    }
}
