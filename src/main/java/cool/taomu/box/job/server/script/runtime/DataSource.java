/*
 * Syncs a git data source, described by a stored record, into a workspace directory through a
 * shared JGitTools instance. The record's address holds the remote URL followed by a branch in
 * parentheses. Its authorize info holds either "user/password" or a private key, chosen by the URL
 * scheme. pull sets credentials, repository and branch on jgit, then pulls an existing clone or
 * makes a new one; checkout only switches an existing clone. FTP and SFTP records do nothing and
 * return null.
 */
package cool.taomu.box.job.server.script.runtime;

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
    
    /**
     * Returns the temp file's delete result, or null for non-git types; when no repository exists
     * in the workspace nothing is checked out. Checked exceptions are rethrown unchecked by
     * sneakyThrow.
     */
    public Boolean checkout(final String args){
        Boolean result = null;
        try {
          final int type = this.dsDao.getDataSourceType();
          // The stored type is compared with enum ordinals, so the integer must follow the
          // declaration order of DataSourceTypeEnum; a value matching none of the branches leaves
          // the result null.
          if (type == DataSourceDaoEntity.DataSourceTypeEnum.GIT.ordinal()) {
            final File sshFile = File.createTempFile("taomubox", "pub");
            String addr = this.dsDao.getAddress();
            addr = addr.substring(0, addr.lastIndexOf("("));
            DataSource.LOG.info("git数据源:{}", addr);
            this.jgit.setRepository(this.workspace, addr);
            if (this.jgit.isReprositoryExists()) {
              this.jgit.checkout(args);
            }
            result = sshFile.delete();
          } else if (type == DataSourceDaoEntity.DataSourceTypeEnum.FTP.ordinal()) {
            result = null;
          } else if (type == DataSourceDaoEntity.DataSourceTypeEnum.SFTP.ordinal()) {
            result = null;
          }
        } catch (final Throwable _e) {
          throw Exceptions.sneakyThrow(_e);
        }
        return result;
    }

    public Boolean pull(final String args){
        Boolean result = null;
        try {
          final int type = this.dsDao.getDataSourceType();
          if (type == DataSourceDaoEntity.DataSourceTypeEnum.GIT.ordinal()) {
            // owner-only permissions: the private key of an ssh data source is written to it
            final File sshFile = Files.createTempFile("taomubox", "pub").toFile();
            String addr = this.dsDao.getAddress();
            // branch is written in parentheses after the address; args overrides it
            String branch = addr.substring(addr.lastIndexOf("(") + 1, addr.lastIndexOf(")"));
            // defaultIfBlank treats null, empty and whitespace-only args as absent: from
            // "git@host:repo.git(main)", args "dev" gives "dev" and args " " keeps "main".
            branch = StringUtils.defaultIfBlank(args, branch);
            addr = addr.substring(0, addr.lastIndexOf("("));
            DataSource.LOG.info("git数据源:{}->{}", addr, branch);
            if (addr.startsWith("https://") || addr.startsWith("http://")) {
              DataSource.LOG.info("远程仓库地址:{}", addr);
              // Split with limit 2 turns "alice/p/w" into user "alice" and password "p/w", so the
              // password may hold slashes; authorize info without a slash makes ainfo[1] throw.
              String[] ainfo = this.dsDao.getAuthorizeInfo().split("/", 2);
              final String uname = ainfo[0];
              final String upwd = ainfo[1];
              this.jgit.setCp(new UsernamePasswordCredentialsProvider(uname, upwd));
            } else if (addr.startsWith("ssh://") || addr.startsWith("git@")) {
              DataSource.LOG.info("远程仓库地址:{}", addr);
              SshProvider sshProvider = new SshProvider();
              FileUtils.writeStringToFile(sshFile, this.dsDao.getAuthorizeInfo().trim(), "UTF-8");
              sshProvider.setSshkeyPath(sshFile.getAbsolutePath());
              this.jgit.setSsh(sshProvider.get());
            }
            this.jgit.setRepository(this.workspace.trim(), addr);
            this.jgit.setBranch(branch);
            try {
              // Updates an existing repository, otherwise clones it, so one call covers both the
              // first run and later ones.
              if (this.jgit.isReprositoryExists()) {
                this.jgit.pull();
              } else {
                this.jgit.Clone();
              }
            } finally {
              // Runs even when pull or clone throws, so the key file is removed before the
              // exception propagates.
              result = sshFile.delete();
            }
          } else if (type == DataSourceDaoEntity.DataSourceTypeEnum.FTP.ordinal()) {
            result = null;
          } else if (type == DataSourceDaoEntity.DataSourceTypeEnum.SFTP.ordinal()) {
            result = null;
          }
        } catch (final Throwable _e) {
          throw Exceptions.sneakyThrow(_e);
        }
        return result;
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
