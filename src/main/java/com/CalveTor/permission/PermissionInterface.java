/*
 * Callback with one method run when the permission is held and one run when it is not.
 */
package com.CalveTor.permission;

public interface PermissionInterface {

    // 如果拥有权限执行成功方法
    void PermissionSuccess();

    // 如果没有权限执行失败方法
    void PermissionFail();

}
