// Stand-in for RxImagePicker (com.qingmei2.rximagepicker): marks a picker interface method as
// picking from the gallery through componentClazz, opened as an activity unless openAsFragment.
package com.qingmei2.rximagepicker.entity.sources;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface b {

    Class<?> componentClazz();

    boolean openAsFragment() default false;
}
