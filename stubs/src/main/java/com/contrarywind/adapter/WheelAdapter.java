// Stand-in for the pickerview wheel (com.contrarywind; not served by any registry): the items a
// WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
