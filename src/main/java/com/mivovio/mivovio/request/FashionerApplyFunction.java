/*
 * RxJava BiFunction singleton that casts a String and an ApplyFashionerData, passes both to
 * ServerApi.applyFashionerFields, then returns the same data object; other argument types throw
 * ClassCastException.
 */
package com.mivovio.mivovio.request;

import com.mivovio.mivovio.net.model.ApplyFashionerData;

import io.reactivex.functions.BiFunction;

public final class FashionerApplyFunction implements BiFunction {
	public static final FashionerApplyFunction INSTANCE = new FashionerApplyFunction();

	private FashionerApplyFunction() {}

	@Override
	public final Object apply(Object t1, Object t2) {
		String str = (String) t1;
		ApplyFashionerData applyDesignerData = (ApplyFashionerData) t2;
		ServerApi.applyFashionerFields(str, applyDesignerData);
		return applyDesignerData;
	}
}
