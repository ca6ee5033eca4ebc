/*
 * Declares the view and presenter pair for a basic info step. The presenter opens an image
 * selector, uploads a picture by type and path, and takes a name, ID number and picture list for
 * the next step. The view gets toasts, upload results and a jump onward.
 */
package com.fenveno.repaymanager.contract;

import android.app.Activity;
import android.content.Context;

import com.fenveno.repaymanager.bean.personal.PictureEntity;

import java.util.List;

public class BasicInfoContract {

    public interface IBasicInfoView {

        void showToast(String message);

        void jumpToNextActivity();

        void uploadPictureSucceed(String picType, String picId);
    }

    public interface IBasicInfoPresenter {

        void openImgSelector(Activity activity);

        void nextStep(String custName, String idCardNo, List<PictureEntity> picList);

        void uploadPicture(Context context, String picType, String picPath);
    }
}
