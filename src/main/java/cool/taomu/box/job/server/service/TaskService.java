/*
 * Serves task records and their data sources, processing steps and results through injected DAOs,
 * and keeps each task's files in a git-tracked workspace. createWorkspace builds a directory named
 * from the pinyin form of the task name, has TaskRepositoryService initialise its repository, then
 * persists the task. FileWrite applies a batch of add and remove operations to a working tree and
 * commits them labelled with a version number. Most update methods delete the row by key and then
 * save the entity again. deleteTaskResultByTaskId ties these together: it deletes result rows,
 * removes their files in a commit tagged with the incremented task version, and saves the task.
 */
package cool.taomu.box.job.server.service;

import com.google.common.base.Objects;

import cool.taomu.box.git.JGitTools;
import cool.taomu.box.job.server.controller.entity.FileWriteEntity;
import cool.taomu.box.job.server.dao.TaskDao;
import cool.taomu.box.job.server.dao.TaskDataProcessingDao;
import cool.taomu.box.job.server.dao.TaskDataSourceDao;
import cool.taomu.box.job.server.dao.TaskResultDao;
import cool.taomu.box.job.server.dao.entity.DataProcessingDaoEntity;
import cool.taomu.box.job.server.dao.entity.DataSourceDaoEntity;
import cool.taomu.box.job.server.dao.entity.TaskDaoEntity;
import cool.taomu.box.job.server.dao.entity.TaskResultDaoEntity;
import cool.taomu.box.job.server.utils.ChineseToPinyin;
import cool.taomu.box.job.server.utils.GetTaskDirectory;
import cool.taomu.box.utils.FileTools;
import cool.taomu.box.utils.inter.ICallback;
import cool.taomu.box.utils.inter.ICallback2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jgit.api.AddCommand;
import org.eclipse.jgit.api.RmCommand;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* taskService 任务管理
* <p>
**/
public class TaskService {
	private static final Logger LOG = LoggerFactory.getLogger(TaskService.class);
	@Inject
	private TaskDao dao;
	
	@Inject
	private TaskDataSourceDao dsDao;
	
	@Inject
	private TaskDataProcessingDao dpDao;
	
	@Inject
	private TaskResultDao trDao;
	
	/**
	 * Shared repository helper. createWorkspace sets its stored repository path immediately before
	 * init, because init reads that field.
	 */
	@Inject
	private TaskRepositoryService trservice;

	/**
	 * Git helper used directly by FileWrite and re-pointed at the target tree on each call.
	 */
	@Inject
	private JGitTools jgit;
	
	/** 获取项目基本路径 */
	private String basePath = System.getProperty("user.dir");
	
	
	/**
	 * getOneDataSourceByUuid 获取数据源
	 * <p>
	 * @param uuid
	 * @return
	 */
	public DataSourceDaoEntity getOneDataSourceByUuid(String uuid){
		 return dsDao.getOneByUuId(uuid);
	 }
	/**
	 * getOneDataProcessingByUuid 获取数据处理
	 * <p>
	 * @param uuid
	 * @return
	 */
	public DataProcessingDaoEntity getOneDataProcessingByUuid(String uuid){
		 return dpDao.getOneByUuId(uuid);
	 }
	/**
	 * getAllByTaskId 获取任务结果列表
	 * <p>
	 * @param taskId
	 * @return
	 */
	public List<TaskResultDaoEntity> getAllByTaskId(String taskId){
		 return trDao.getAllByTaskId(taskId);
	 }
	
	/**
	 * createWorkspace 创建工作区
	 * <p>
	 * @param entity
	 * @param ignores
	 * @return
	 */
	public int createWorkspace(TaskDaoEntity entity,List<String> ignores) {
		// Acts only when the task has no directory yet. Otherwise nothing is created or saved and
		// 0 is returned.
		int result=0;
		boolean blank = StringUtils.isBlank(entity.getTaskDirectory());
		if(blank) {
			// The workspace parent is <user.dir>/workspace, created if absent.
			List<String> parentPath = CollectionLiterals.<String>newArrayList(basePath, "workspace");
			String jparentPath = IterableExtensions.join(Collections.<String>unmodifiableList(parentPath),File.separator);
			File parent = new File(jparentPath);
			parent.mkdirs();
			
			String taskPinyin = ChineseToPinyin.toPinyin(entity.getTaskName());
			LOG.info("任务名:{} 转为拼音:{}",entity.getTaskName(),taskPinyin);
			// The task directory name is the pinyin form of the task name.
			List<String> p = CollectionLiterals.<String>newArrayList(parent.getAbsolutePath(),taskPinyin);
			String taskDirPath = IterableExtensions.join(Collections.<String>unmodifiableList(p),File.separator);
			File taskDir = new File(taskDirPath);
			try {
				// Rejects a name whose pinyin form resolves outside the workspace, for example one
				// containing "..", before any directory is created. An IOException from the
				// canonical-path check is rethrown unchecked.
				if(!isWithin(parent, taskDir)) {
					throw new IllegalArgumentException("任务目录不在工作区内:"+taskPinyin);
				}
			} catch (IOException e) {
				throw Exceptions.sneakyThrow(e);
			}
			taskDir.mkdirs();
			// The stored directory is relative to the workspace and keeps its leading separator:
			// parent /app/workspace and task dir /app/workspace/abc give "/abc".
			String taskDirectory = taskDir.getAbsolutePath().replace(parent.getAbsolutePath(), "");
			entity.setTaskDirectory(taskDirectory);
			{//初始化工作区.gitignore
				// Joining a one-element list yields just the absolute path. TaskRepositoryService
				// keeps that path as is only if it contains its own configured base path,
				// otherwise it nests it under that base. The path must be set before init, which
				// reads it.
				trservice.repositoryPath(IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(taskDir.getAbsolutePath())),File.separator));
				trservice.init(ignores);
			}
			{
				//生成工作区目录
				GetTaskDirectory.getDatasource(taskDir.getAbsolutePath(),null);
				GetTaskDirectory.getDataprocessing(taskDir.getAbsolutePath(),null);
				GetTaskDirectory.getDataresult(taskDir.getAbsolutePath(),null);
				//更新
				result=this.update(entity);
			}
		}
		return result;
	}
	
	/**
	 * 写入文件并提交
	 *<p>
	 * @param basePath 基本路径
	 * @param version 版本
	 * @param call 修改文件回调
	 */
	@SuppressWarnings("null")
	public void FileWrite(String basePath,int version,ICallback2<List<FileWriteEntity>> call) {
		// A null callback does nothing. ADD items write and stage a file, RM items stage a
		// removal, and other types are skipped. Paths are collected first, then at most two
		// commits follow: all additions, then all removals.
		if(call!=null) {
			List<FileWriteEntity> list = call.call();
			List<String> subPaths = new ArrayList<String>();
			List<String> rmPaths = new ArrayList<String>();
			Consumer<FileWriteEntity> c = (FileWriteEntity item)->{
				// The item path is used directly as the file location, not resolved against
				// basePath, so both the containment check and the relative path depend on it
				// already lying under basePath.
				String spath = item.getPath();
				FileWriteEntity.OperationType ft = item.getType();
				boolean equalsAdd = Objects.equal(ft, FileWriteEntity.OperationType.ADD);
				if(equalsAdd) {
					LOG.info("添加文件:{}",spath);
					// Blank content skips the write, but the path is still staged below, so an
					// existing file is committed as it is on disk.
					boolean notBlank = StringUtils.isNotBlank(item.getContent().trim());
					if(notBlank) {
						File file = new File(spath);
						try {
							if(!isWithin(new File(basePath.trim()), file)) {
								throw new IOException("文件路径不在工作区内:"+spath);
							}
							// Overwrites the file (append false) with the trimmed content in
							// UTF-8.
							FileUtils.writeStringToFile(file, item.getContent().trim(), "UTF-8", false);
						} catch (IOException e) {
							throw Exceptions.sneakyThrow(e);
						};
					}
					String trimmedBasePath = basePath.trim();
					// Path relative to basePath with '/' separators. A blank result is dropped
					// rather than staged.
					String substitutePath = FileTools.getSubdirectory((IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(trimmedBasePath, File.separator)),"")),spath, "/").trim();
					boolean notBlank2 = StringUtils.isNotBlank(substitutePath);
					if(notBlank2) {
						subPaths.add(substitutePath);
					}
				}else {
					FileWriteEntity.OperationType ft2 = item.getType();
					boolean equalsRm = Objects.equal(ft2, FileWriteEntity.OperationType.RM);
					if(equalsRm) {
						LOG.info("删除文件:{}",spath);
						String trimmedBasePath = basePath.trim();
						String substitutePath = FileTools.getSubdirectory((IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(trimmedBasePath, File.separator)),"")),spath, "/").trim();
						boolean notBlank2 = StringUtils.isNotBlank(substitutePath);
						if(notBlank2) {
							rmPaths.add(substitutePath);
						}
					}
				}
				
			};
			list.forEach(c);
	
			boolean isAdd = subPaths.size()>0;
			if(isAdd) {
				jgit.setRepository(basePath);
				// The repository is created on first use, so FileWrite also works on a plain
				// directory.
				boolean repository = jgit.isReprositoryExists();
				boolean notExists = !repository;
				if(notExists) {
					jgit.init();
				}
				
				// Auto-commit is forced on for the shared helper and left on.
				jgit.setAutoCommit(true);//设置自动提交
				LOG.info("向本地库添加文件 {} 份",subPaths.size());
				String pathLines = IterableExtensions.join(subPaths, "\n");
				ICallback<AddCommand> ac = (AddCommand add)->{
					Consumer<String> c2 = (String item)->{
						add.addFilepattern(item);
					};
					subPaths.forEach(c2);
				};
				// Parts are joined with no separator, so version 3 with paths a.txt and b.txt
				// gives the message "add v3\na.txt\nb.txt".
				jgit.addAndCommit(IterableExtensions.join(Collections.<Object>unmodifiableList(CollectionLiterals.<Object>newArrayList("add v", version, "\n"+pathLines)), ""), ac);
			}
			boolean isRm = rmPaths.size()>0;
			// Removals get their own commit after the additions, with message prefix "rm v" and
			// the same version.
			if(isRm) {
				jgit.setRepository(basePath);
				boolean repository = jgit.isReprositoryExists();
				boolean notExists = !repository;
				if(notExists) {
					jgit.init();
				}
				jgit.setAutoCommit(true);//设置自动提交
				LOG.info("向本地库删除文件 {} 份",rmPaths.size());
				String pathLines = IterableExtensions.join(rmPaths, "\n");
				ICallback<RmCommand> ac = (RmCommand rm)->{
					Consumer<String> c2 = (String item)->{
						rm.addFilepattern(item);
					};
					rmPaths.forEach(c2);
				};
				jgit.rmAndCommit(IterableExtensions.join(Collections.<Object>unmodifiableList(CollectionLiterals.<Object>newArrayList("rm v", version, "\n"+pathLines)), ""), ac);
			}
			
		}
	}
	
	/**
	 * Compares canonical paths, resolving ".." and symbolic links, with whole-element prefix
	 * matching: /ws/a is within /ws but /ws2 is not.
	 */
	private static boolean isWithin(File base, File target) throws IOException {
		return target.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
	}
	
	/**
	 * getOneTask 获取一个任务
	 * <p>
	 * @param taskId
	 * @return
	 */
	public TaskDaoEntity getOneTask(String taskId) {
		return dao.getOneTask(taskId);
	}
	
	
	/**
	 * deleteOneTask 删除一个任务
	 * <p>
	 * @param taskId
	 */
	public int deleteOneTask(String taskId) {
		return dao.deleteOneTask(taskId);
	}

	/**
	 * 更新任务
	 * <p>
	 * @param entity
	 */
	public int update(TaskDaoEntity entity) {
		// Deletes the row by taskId, then saves the entity whichever way the delete went, so it
		// also inserts a task with no existing row. Returns the result of saveTask.
		int result=0;
		//先将实体删除，再重新添加实体
		int deleteOneTask = dao.deleteOneTask(entity.getTaskId());
		boolean greaterThan = deleteOneTask>0;
		if(greaterThan) {
			result=dao.saveTask(entity);
		}else { 
			result=dao.saveTask(entity);
		}
		return result;
	}

	/**
	 * getOneTaskByTaskName 根据名称获取一个任务信息
	 * <p>
	 * @param name
	 * @return
	 */
	public TaskDaoEntity getOneTaskByTaskName(String name) {
		return dao.getOneTaskByTaskName(name);
	}

	/**
	 * saveTask 保存任务信息
	 * <p>
	 * @param task
	 * @return
	 */
	public int saveTask(TaskDaoEntity task) {
		return dao.saveTask(task);
	}
	/**
	 * saveTaskDataSource 保存任务数据源信息
	 * <p>
	 * @param entity
	 * @return
	 */
	public int saveTaskDataSource(DataSourceDaoEntity entity) {
		return dsDao.saveDataSource(entity);
	}
	
	
	/**
	 * updateTaskDataSource 更新任务数据源信息
	 * <p>
	 * @param entity
	 * @return
	 */
	public int updateTaskDataSource(DataSourceDaoEntity entity) {
		// Deletes by uuid and saves only if a row was removed. An entity with no existing row is
		// therefore not inserted, and 0 is returned.
		int result=0;
		//先将实体删除，再重新添加实体
		int deleteOneEntity = dsDao.deleteOneDataSource(entity.getUuid());
		boolean greaterThan = deleteOneEntity>0;
		if(greaterThan) {
			result=dsDao.saveDataSource(entity);
		}
		return result;
	}
	/**
	 * getTaskAll 获取所有的任务信息
	 * <p>
	 * @return
	 */
	public List<TaskDaoEntity> getTaskAll() {
		return dao.getTaskAll();
	}
	
	/**
	 * 返回数据源类型和数据处理类型列表
	 * <p>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<? extends Pair<String,?>> getTaskTypeList(){
		// Returns four pairs in fixed order: data source enum constants, their ordinals, data
		// processing enum constants, their ordinals. Ordinals are declaration positions 0..n-1, so
		// the value at index i belongs to the constant at index i. The outer list is unmodifiable.
		List<Pair<String,?>> list = new ArrayList<Pair<String,?>>();
		
		
		DataSourceDaoEntity.DataSourceTypeEnum[] values = DataSourceDaoEntity.DataSourceTypeEnum.values();
		Pair<String,DataSourceDaoEntity.DataSourceTypeEnum[]> source = Pair.of("data_source_type",values);
		list.add(source);
		
		
		Function<DataSourceDaoEntity.DataSourceTypeEnum, Integer> getordinal=(DataSourceDaoEntity.DataSourceTypeEnum dte) -> dte.ordinal();
		// doWrapArray presents the values() array as a List so it can be streamed.
		List<Integer> dataSourceTypeValues = ((List<DataSourceDaoEntity.DataSourceTypeEnum>)Conversions.doWrapArray(DataSourceDaoEntity.DataSourceTypeEnum.values())).stream()
			.map(getordinal)
			.collect(Collectors.<Integer>toList());
		Pair<String, List<Integer>> dataSourceTypeValuesList=Pair.of("data_source_type_value",dataSourceTypeValues);
		list.add(dataSourceTypeValuesList);
		
		
		
		DataProcessingDaoEntity.DataProcessingTypeEnum[] processingTypeValues = DataProcessingDaoEntity.DataProcessingTypeEnum.values();
		Pair<String,DataProcessingDaoEntity.DataProcessingTypeEnum[]> processingTypeValuesList = Pair.of("data_processing_type",processingTypeValues);
		list.add(processingTypeValuesList);
		Function<DataProcessingDaoEntity.DataProcessingTypeEnum, Integer> getdpordinal=(DataProcessingDaoEntity.DataProcessingTypeEnum dte) -> dte.ordinal();
		List<Integer> processingTypeAllValue = ((List<DataProcessingDaoEntity.DataProcessingTypeEnum>)Conversions.doWrapArray(DataProcessingDaoEntity.DataProcessingTypeEnum.values())).stream()
			.map(getdpordinal)
			.collect(Collectors.<Integer>toList());
		Pair<String,List<Integer>> processingTypeValuesListPair=Pair.of("data_processing_type_value",processingTypeAllValue);
		list.add(processingTypeValuesListPair);
		
		return Collections.unmodifiableList(list);
	}
	/**
	 * saveTaskDataProcessing 保存任务处理信息
	 * <p>
	 * @param entity
	 * @return
	 */
	public int saveTaskDataProcessing(DataProcessingDaoEntity entity) {
		return dpDao.saveDataProcessing(entity);
	}
	
	/**
	 * deleteTaskDataProcessing 删除一个任务处理数据
	 * <p>
	 * @param uuid
	 */
	public int deleteTaskDataProcessing(String uuid) {
		return dpDao.deleteOneDataProcessing(uuid);
	}
	
	/**
	 * deleteDataSource 删除一个任务数据源数据
	 * <p>
	 * @param uuid
	 */
	public int deleteDataSource(String uuid) {
		return dsDao.deleteOneDataSource(uuid);
	}
	
	/**
	 * updateTaskDataProcessing 更新任务数据处理信息
	 * <p>
	 * @param entity
	 * @return
	 */
	public int updateTaskDataProcessing(DataProcessingDaoEntity entity) {
		// Same pattern as updateTaskDataSource: the save runs only when the delete removed a row,
		// otherwise 0 is returned.
		int result=0;
		//先将实体删除，再重新添加实体
		int deleteOneEntity = dpDao.deleteOneDataProcessing(entity.getUuid());
		boolean greaterThan = deleteOneEntity>0;
		if(greaterThan) {
			result=dpDao.saveDataProcessing(entity);
		}
		return result;
	}
	
	/**
	 * saveTaskResult 保存任务结果信息
	 * <p>
	 * @param entity
	 * @return
	 */
	public int saveTaskResult(TaskResultDaoEntity entity) {
		return trDao.saveTaskResult(entity);
	}
	
	/**
	 * updateTaskResult 更新任务结果信息
	 * <p>
	 * @param entity
	 * @return
	 */
	public int updateTaskResult(TaskResultDaoEntity entity) {
		// Unlike the data source and processing updates, the save runs whether or not a row was
		// deleted, as in update.
		int result=0;
		//先将实体删除，再重新添加实体
		int deleteOneEntity = trDao.deleteOneTaskResultByUuid(entity.getUuid());
		boolean greaterThan = deleteOneEntity>0;
		if(greaterThan) {
			result=trDao.saveTaskResult(entity);
		}else { 
			result=trDao.saveTaskResult(entity);
		}
		return result;
	}
	
	/**
	 * deleteTaskResultByTaskId 删除一个任务的结果，版本号会自增
	 * <p>
	 * @param taskId
	 * @return
	 */
	@SuppressWarnings("null")
	public int deleteTaskResultByTaskId(String taskId) {
		// Returns the task update's result. If no result rows were deleted it returns 0, and no
		// files, commit or version change happen.
		int result=0;
		//删除结果
		List<TaskResultDaoEntity> taskResultList = trDao.getAllByTaskId(taskId);
		// Result rows were read before the deletion below because their file paths are needed to
		// build this removal list.
		List<FileWriteEntity> fwes=new ArrayList<FileWriteEntity>();
		{//添加所有需要删除的工作区
			// Each result contributes two RM entries: its analyze-and-extract file and its format
			// script file.
			Consumer<TaskResultDaoEntity> trdec=(TaskResultDaoEntity item)->{
				String afpath = item.getAnalyzeAndExtractFilePath();
				FileWriteEntity fwe = new FileWriteEntity(afpath,FileWriteEntity.OperationType.RM);//删除操作
				fwes.add(fwe);
				
				String fsfpath = item.getFormatScriptFilePath();
				FileWriteEntity fwe2 = new FileWriteEntity(fsfpath,FileWriteEntity.OperationType.RM);//删除操作
				fwes.add(fwe2);
			};
			taskResultList.forEach(trdec);
		}
		//删除数据
		int deleteOneTaskResultByTaskId = trDao.deleteOneTaskResultByTaskId(taskId);
		// Only a successful row deletion leads to the version bump and the commit.
		boolean greaterThan = deleteOneTaskResultByTaskId>0;
		if(greaterThan) {//删除成功则执行以下操作
			//通过taskId获取任务
			TaskDaoEntity task = this.getOneTask(taskId);
			// Example: version 4 becomes 5 and the removal commit message starts "rm v5". The
			// incremented value is set on the entity before FileWrite reads it.
			int version = task.getTaskVersion();
			int inc = version+1;
			task.setTaskVersion(inc);//版本号 ++
			String taskPinyin = ChineseToPinyin.toPinyin(task.getTaskName());
			{//向默认的地方写入文件并提交修改
				ICallback2<List<FileWriteEntity>> call = ()->{
					return fwes;
				};
				// Only RM entries are supplied, so FileWrite makes a single removal commit in the
				// task's workspace directory, which is located from the pinyin task name.
				this.FileWrite(GetTaskDirectory.getWorkspace(taskPinyin),task.getTaskVersion(), call);
			}
			int update = this.update(task);
			result=update;
		}
		return result;
	}
	
	
}
