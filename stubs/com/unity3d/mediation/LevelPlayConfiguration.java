// Stand-in for the Unity LevelPlay configuration handed to init listeners.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
