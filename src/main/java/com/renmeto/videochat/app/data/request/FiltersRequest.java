/*
 * Wraps a CardFilterRequest and an int type on BaseRequest. filters is package-private, so classes
 * in this package can read or set it without the accessors.
 */
package com.renmeto.videochat.app.data.request;

public class FiltersRequest extends BaseRequest {

    private int type;

    CardFilterRequest filters;

    public void setFilters(
            CardFilterRequest filters) {
        this.filters = filters;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CardFilterRequest getFilters() {
        return filters;
    }

    public int getType() {
        return type;
    }
}
