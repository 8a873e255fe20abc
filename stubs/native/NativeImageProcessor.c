/*
 * Stand-in for the native part of the photo-filter library (com.zomato.photofilters), built by
 * pom.xml into libNativeImageProcessor.so so that FunAndFilterActivity's
 * System.loadLibrary("NativeImageProcessor") succeeds. The stand-in's filters work on the
 * bitmap's pixels in Java, so this library holds no filter code.
 */
int native_image_processor_loaded = 1;
