package com.zalrano.view.checkin;

import android.content.DialogInterface;

import com.zalrano.library.checkin.Province;

import java.util.List;

final class ProvinceClickListener implements android.content.DialogInterface.OnClickListener
{

   ProvinceClickListener(AddPlaceActivity addPlaceActivity)
   {
      super();
      this.activity = addPlaceActivity;
   }

   /**
    * Index i is the dialog position in the province list. A null list, an out-of-range index or a
    * null entry is ignored. provinceId is set before showCityList runs, so the callback sees
    * the new id.
    */
   public final void onClick(DialogInterface dialog, int i)
   {
      // 进行地区选择事件
      this.activity.dismissListDialog();
      List<Province> provinces = this.activity.placeModel.getProvinces();
      if (provinces != null && provinces.size() > i)
      {
         Province province = provinces.get(i);
         if (province != null)
         {
            this.activity.provinceId = province.id;
            AddPlaceActivity.showCityList(this.activity, province);
         }
      }
   }

   final AddPlaceActivity activity;
}
