/*
 * Stateless RxJava Function4 singleton that casts three Strings and an ApplyDesignerData, passes
 * all four to ServerApi.applyDesignerFields, and returns that same ApplyDesignerData instance
 * downstream.
 */
package com.mivovio.mivovio.request;

import com.mivovio.mivovio.net.model.ApplyDesignerData;

import io.reactivex.functions.Function4;

public final class DesignerApplyFunction implements Function4 {
	public static final DesignerApplyFunction INSTANCE = new DesignerApplyFunction();

	private DesignerApplyFunction() {}

	@Override
	public final Object apply(Object t1, Object t2, Object t3, Object t4) {
		String str = (String) t1;
		String str1 = (String) t2;
		String str2 = (String) t3;
		ApplyDesignerData applyDesignerData = (ApplyDesignerData) t4;
		ServerApi.applyDesignerFields(str, str1, str2, applyDesignerData);
		return applyDesignerData;
	}
}
