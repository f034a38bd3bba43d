/*
 * A presenter for the empty contract that only hands out a model. getModel builds a new ModelImpl
 * through createDataSource on each call, and release has nothing to free.
 */
package cn.com.jalnenor.azdome.provider;

import cn.com.jalnenor.azdome.mvp.empty.EmptyContract;
import cn.com.jalnenor.azdome.model.impl.ModelImpl;

/**
 * 数据提供者
 */
public class DataProvider extends EmptyContract.Presenter {
    @Override
    public void release() {

    }

    @Override
    public Object getModel() {
        return createDataSource();
    }

    public static DataProvider newInstance() {
        return new DataProvider();
    }

    public EmptyContract.Model createDataSource() {
        return ModelImpl.newInstance();
    }

}
