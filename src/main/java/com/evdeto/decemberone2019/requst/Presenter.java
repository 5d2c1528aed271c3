package com.evdeto.decemberone2019.requst;

/**
 * CheckMoreActivity declares one and uses none of it.
 */
public class Presenter {
}
