package com.e4a.runtime.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记一个对外公开的数据成员
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleDataElement {
}
