/*
 * Exposes one Boolean LiveData, created on the first getCurrent call and returned to every later
 * caller of this ViewModel.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class HiViewModel extends ViewModel {
    private MutableLiveData<Boolean> mutableLiveData;
    public MutableLiveData<Boolean> getCurrent() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<Boolean>();
        }
        return mutableLiveData;
    }
}
