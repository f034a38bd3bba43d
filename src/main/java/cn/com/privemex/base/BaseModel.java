package cn.com.privemex.base;

/**
 * Base class of the MVP models.
 */
public class BaseModel {
}
