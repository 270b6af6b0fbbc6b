package cn.cylemex.dcy.api;

/**
 * 文件上传用的接口服务工厂：超时更长
 */
public class ClientFactoryYunDuanLoadFile extends ClientFactoryYunDuan {

    /**
     * Uploads use 120-second timeouts instead of the default 15.
     */
    public ClientFactoryYunDuanLoadFile() {
        super(120);
    }
}
