// Stand-in for ExoMediaDrm's ProvisionRequest (obfuscated f0); only named by NullPlatform.
package f0;

public class ProvisionRequest {}
