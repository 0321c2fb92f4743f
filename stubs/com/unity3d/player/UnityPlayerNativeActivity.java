/*
 * Stand-in for Unity's game screen, which the splash opens by name. The game's calls into ADManage
 * are what MainActivity does, so this is MainActivity under Unity's name.
 */
package com.unity3d.player;

import com.ad.MainActivity;

public class UnityPlayerNativeActivity extends MainActivity {
}
