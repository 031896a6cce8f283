/*
 * Pairs the material picker with its presenter. Each presenter lookup answers through its own view
 * method. Every failure arrives through onErrorCaughted, tagged with the step at which it
 * happened.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.ReturnMaterialClass;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseTitleActivity.TitleItem;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Picking the material to return: departments (step 1), classes (step 2), then a class's materials or a search (step 3).
 */
public interface ReturnMaterialContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void showDepts(List<TitleItem> depts);

        void showMaterialClasses(List<ReturnMaterialClass> materialClasses);

        /**
         * ReturnMaterialPresenter always passes true for flash when it shows a class's materials.
         */
        void showMaterials(List<ReturnMaterial> materials, boolean flash);

        void showSearchMaterials(List<ReturnMaterial> materials);

        /**
         * step is 1, 2 or 3, matching the stages listed above.
         */
        void onErrorCaughted(int step, String message);
    }

    interface Presenter extends BasePresenter {
        void findDepts();

        void findMaterialClasses();

        void findMaterialsByClassId(long classId);

        void findMaterials(String name);
    }
}
