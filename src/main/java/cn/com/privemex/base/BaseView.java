package cn.com.privemex.base;

/**
 * Base interface of the MVP views.
 */
public interface BaseView {
}
