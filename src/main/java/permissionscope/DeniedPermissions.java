package permissionscope;

/** Handed to the denied callback when permissions were refused with "don't ask again". */
public class DeniedPermissions {
}
