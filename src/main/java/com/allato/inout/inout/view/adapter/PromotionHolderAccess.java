package com.allato.inout.inout.view.adapter;

/**
 * Declares no members and carries no state.
 */
class PromotionHolderAccess {

}
