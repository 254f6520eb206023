package com.norvemex.chadio.controller.base;

/**
 * Base Dialog
 */
public abstract class BaseDialog extends BaseApiDialog {}
