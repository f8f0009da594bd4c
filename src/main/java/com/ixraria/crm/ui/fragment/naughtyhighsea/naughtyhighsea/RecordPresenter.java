/*
 * Connects the record view to RecordModel, creating the model itself and passing each result or
 * error back to the view.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtyhighsea;

import com.ixraria.crm.bean.PersonPhoneRecordBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class RecordPresenter implements RecordContract.IRecordPresenter {

    private RecordContract.IRecordModel recordModel;
    private RecordContract.IRecordView recordView;

    public RecordPresenter(RecordContract.IRecordView recordView) {
        this.recordView = recordView;
        recordModel = new RecordModel();
    }

    @Override
    public void getRecordData() {
        // Every argument is read from the view at call time, so the fragment must set page, id and
        // byUser before calling; success goes to the view's getRecordData and failure to showMsg,
        // which also rolls back the page.
        recordModel.getRecordData(recordView.getcontext(), recordView.getPage(), recordView.getType(), recordView.getUserId(), recordView.byUser(), recordView.getHighSeaOrControl(), new OnHttpCallBack<List<PersonPhoneRecordBean>>() {
            @Override
            public void onSuccess(List<PersonPhoneRecordBean> data) {
                recordView.getRecordData(data);
            }

            @Override
            public void onFail(String msg) {
                recordView.showMsg(msg);
            }
        });
    }
}
