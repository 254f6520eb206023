package com.norvemex.chadio.controller.base;

/**
 * Base Fragment
 */
public abstract class BaseFragment extends BaseApiFragment {}
