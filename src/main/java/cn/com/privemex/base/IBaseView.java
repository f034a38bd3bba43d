package cn.com.privemex.base;

/**
 * The same view interface under the name CamContract uses.
 */
public interface IBaseView extends BaseView {
}
