/*
 * Model implementation for EmptyContract that adds nothing to BaseModel beyond a static factory.
 */
package cn.com.jalnenor.azdome.model.impl;

import cn.com.jalnenor.azdome.mvp.empty.EmptyContract;
import cn.com.privemex.base.BaseModel;

public class ModelImpl extends BaseModel implements EmptyContract.Model {

    public static ModelImpl newInstance() {
        return new ModelImpl();
    }
}
