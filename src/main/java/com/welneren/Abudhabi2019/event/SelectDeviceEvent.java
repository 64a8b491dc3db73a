/*
 * Bus event that wraps one DeviceListModel.ItemsBean, fixed at construction and read back through
 * getItemsBean; its getTag returns 0, the same value ModifyHeadEvent and VoiceEndEvent report.
 */
package com.welneren.Abudhabi2019.event;

import com.welneren.Abudhabi2019.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class SelectDeviceEvent implements IBus.IEvent {
    private DeviceListModel.ItemsBean itemsBean;

    public SelectDeviceEvent(DeviceListModel.ItemsBean itemsBean) {
        // Keeps the reference it is given; null is accepted.
        this.itemsBean = itemsBean;
    }

    public DeviceListModel.ItemsBean getItemsBean() {
        return itemsBean;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
