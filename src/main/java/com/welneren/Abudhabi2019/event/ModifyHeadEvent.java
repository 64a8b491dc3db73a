/*
 * Empty bus event that carries no data and whose getTag always returns 0.
 */
package com.welneren.Abudhabi2019.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class ModifyHeadEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
