package cool.taomu.box.job.server.script.runtime;

import com.google.common.base.Objects;

import cool.taomu.box.git.JGitTools;
import cool.taomu.box.git.SshProvider;
import cool.taomu.box.job.server.dao.entity.DataSourceDaoEntity;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Pure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Accessors
public class DataSource {
    private static final Logger LOG = LoggerFactory.getLogger(DataSource.class);
 
    private DataSourceDaoEntity dsDao;
    
    private String workspace;
    
    private JGitTools jgit;
    
    public DataSource(final DataSourceDaoEntity dsDao,final String workspace,final JGitTools jgit){
        this.dsDao = dsDao;
        this.jgit = jgit;
        this.workspace = workspace;
    }
    
    public Boolean checkout(final String args){
        Boolean _xblockexpression = null;
        try {
          final int type = this.dsDao.getDataSourceType();
          boolean _matched = false;
          int _ordinal = DataSourceDaoEntity.DataSourceTypeEnum.GIT.ordinal();
          boolean _equals = Objects.equal(type, _ordinal);
          if (_equals) {
            _matched=true;
            boolean _xifexpression = false;
            File _createTempFile = File.createTempFile("taomubox", "pub");
            final File sshFile = _createTempFile;
            String _address = this.dsDao.getAddress();
            String addr = _address;
            String _substring = addr.substring(0, addr.lastIndexOf("("));
            addr = _substring;
            DataSource.LOG.info("git数据源:{}", addr);
            this.jgit.setRepository(this.workspace, addr);
            boolean _isReprositoryExists = this.jgit.isReprositoryExists();
            if (_isReprositoryExists) {
              this.jgit.checkout(args);
            }
            boolean _delete = sshFile.delete();
            _xifexpression = _delete;
            _xblockexpression = Boolean.valueOf(_xifexpression);
          }
          if (!_matched) {
            int _ordinal_1 = DataSourceDaoEntity.DataSourceTypeEnum.FTP.ordinal();
            boolean _equals_1 = Objects.equal(type, _ordinal_1);
            if (_equals_1) {
              _matched=true;
              _xblockexpression = null;
            }
          }
          if (!_matched) {
            int _ordinal_2 = DataSourceDaoEntity.DataSourceTypeEnum.SFTP.ordinal();
            boolean _equals_2 = Objects.equal(type, _ordinal_2);
            if (_equals_2) {
              _matched=true;
              _xblockexpression = null;
            }
          }
        } catch (final Throwable _e) {
          throw Exceptions.sneakyThrow(_e);
        }
        return _xblockexpression;
    }

    public Boolean pull(final String args){
        Boolean _xblockexpression = null;
        try {
          final int type = this.dsDao.getDataSourceType();
          boolean _matched = false;
          int _ordinal = DataSourceDaoEntity.DataSourceTypeEnum.GIT.ordinal();
          boolean _equals = Objects.equal(type, _ordinal);
          if (_equals) {
            _matched=true;
            boolean _xifexpression = false;
            // owner-only permissions: the private key of an ssh data source is written to it
            File _createTempFile = Files.createTempFile("taomubox", "pub").toFile();
            final File sshFile = _createTempFile;
            String _address = this.dsDao.getAddress();
            String addr = _address;
            final int lastParen = addr.lastIndexOf("(");
            final int start = (lastParen + 1);
            // branch is written in parentheses after the address; args overrides it
            String branch = addr.substring(start, addr.lastIndexOf(")"));
            branch = StringUtils.defaultIfBlank(args, branch);
            String _substring = addr.substring(0, addr.lastIndexOf("("));
            addr = _substring;
            DataSource.LOG.info("git数据源:{}->{}", addr, branch);
            boolean _isHttp = false;
            boolean _startsWith = addr.startsWith("https://");
            if (_startsWith) {
              _isHttp = true;
            } else {
              boolean _startsWith_1 = addr.startsWith("http://");
              _isHttp = _startsWith_1;
            }
            if (_isHttp) {
              DataSource.LOG.info("远程仓库地址:{}", addr);
              String _authorizeInfo = this.dsDao.getAuthorizeInfo();
              String[] ainfo = _authorizeInfo.split("/", 2);
              final String uname = ainfo[0];
              final String upwd = ainfo[1];
              UsernamePasswordCredentialsProvider _usernamePasswordCredentialsProvider = new UsernamePasswordCredentialsProvider(uname, upwd);
              this.jgit.setCp(_usernamePasswordCredentialsProvider);
            } else {
              boolean _or = false;
              boolean _startsWith_2 = addr.startsWith("ssh://");
              if (_startsWith_2) {
                _or = true;
              } else {
                boolean _startsWith_3 = addr.startsWith("git@");
                _or = _startsWith_3;
              }
              if (_or) {
                DataSource.LOG.info("远程仓库地址:{}", addr);
                SshProvider sshProvider = new SshProvider();
                String _authorizeInfo_1 = this.dsDao.getAuthorizeInfo();
                String _trim = _authorizeInfo_1.trim();
                FileUtils.writeStringToFile(sshFile, _trim, "UTF-8");
                String _absolutePath = sshFile.getAbsolutePath();
                sshProvider.setSshkeyPath(_absolutePath);
                this.jgit.setSsh(sshProvider.get());
              }
            }
            String _trim_1 = this.workspace.trim();
            this.jgit.setRepository(_trim_1, addr);
            this.jgit.setBranch(branch);
            boolean _isReprositoryExists = this.jgit.isReprositoryExists();
            try {
              if (_isReprositoryExists) {
                this.jgit.pull();
              } else {
                this.jgit.Clone();
              }
            } finally {
              boolean _delete = sshFile.delete();
              _xifexpression = _delete;
            }
            _xblockexpression = Boolean.valueOf(_xifexpression);
          }
          if (!_matched) {
            int _ordinal_1 = DataSourceDaoEntity.DataSourceTypeEnum.FTP.ordinal();
            boolean _equals_1 = Objects.equal(type, _ordinal_1);
            if (_equals_1) {
              _matched=true;
              _xblockexpression = null;
            }
          }
          if (!_matched) {
            int _ordinal_2 = DataSourceDaoEntity.DataSourceTypeEnum.SFTP.ordinal();
            boolean _equals_2 = Objects.equal(type, _ordinal_2);
            if (_equals_2) {
              _matched=true;
              _xblockexpression = null;
            }
          }
        } catch (final Throwable _e) {
          throw Exceptions.sneakyThrow(_e);
        }
        return _xblockexpression;
    }
    public Object push(){
      return null;
    }
    


    @Pure
    public DataSourceDaoEntity getDsDao() {
      return this.dsDao;
    }

    public void setDsDao(final DataSourceDaoEntity dsDao) {
      this.dsDao = dsDao;
    }

    @Pure
    public String getWorkspace() {
      return this.workspace;
    }

    public void setWorkspace(final String workspace) {
      this.workspace = workspace;
    }

    @Pure
    public JGitTools getJgit() {
      return this.jgit;
    }

    public void setJgit(final JGitTools jgit) {
      this.jgit = jgit;
    }
}
