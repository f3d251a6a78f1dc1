/*
 * Orders AppInfo objects by label with String.compareTo. Both labels must be non-null, and case
 * matters, so "Zebra" sorts before "apple".
 */
package com.miritix.apphibernation.entity;

import java.util.Comparator;

public final class LabelComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
    	AppInfo app1 = (AppInfo) o1;
    	AppInfo app2 = (AppInfo) o2;
    	
    	return app1.getLabel().compareTo(app2.getLabel());
    	
    }
}
