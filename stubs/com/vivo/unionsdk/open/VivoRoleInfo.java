/*
 * Stand-in for the vivo union SDK's role record (com.vivo.unionsdk.open), which no registry serves: the game
 * reports the player's role with it. Only the constructor that the project calls.
 */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    final String roleId;
    final String roleLevel;
    final String roleName;
    final String areaId;
    final String areaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String areaId, String areaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.areaId = areaId;
        this.areaName = areaName;
    }
}
