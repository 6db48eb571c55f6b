// Stand-in for ZBar's scan callback (named cn.bertsir.zbar.e_2 by the app's code): a(result) is
// called with the text of a scanned code. With no camera here, CameraPreview never calls it.
package cn.bertsir.zbar;

public interface e_2 {
    void a(String result);
}
