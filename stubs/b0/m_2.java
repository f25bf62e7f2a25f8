// Stand-in for the obfuscated type b0.m_2 (a DRM event listener); only named by NullPlatform.
package b0;

public interface m_2 {}
