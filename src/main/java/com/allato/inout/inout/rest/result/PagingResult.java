package com.allato.inout.inout.rest.result;

import java.util.List;

/**
 * One page of results and whether another page follows.
 */
public class PagingResult<T> {
    private List<T> data;
    private boolean hasNext;

    public List<T> getData() {
        return data;
    }

    public boolean hasNext() {
        return hasNext;
    }
}
