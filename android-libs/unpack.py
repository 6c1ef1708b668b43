#!/usr/bin/env python3
"""Unpacks the AARs that copy-dependencies put in target/aars.

Each AAR's classes.jar and libs/*.jar go into target/classes, so this module's jar carries them
onto the app's class path. Its res/, R.txt and package name go to target/aar/<name>/ for the
app's aapt step; the few aapt2-only forms that Debian's aapt (v1) rejects are rewritten there.
"""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
out = os.path.join(target, 'aar')
shutil.rmtree(out, ignore_errors=True)


def extract_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.filename.endswith('.class') or entry.filename.startswith('META-INF/') and not entry.is_dir():
                jar.extract(entry, classes)


def fix(path, text):
    if '/values' in path:
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        # aapt v1 takes no format on a framework attribute inside a styleable.
        text = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    else:
        text = text.replace('"@id/', '"@+id/')
    return text


for name in sorted(os.listdir(os.path.join(target, 'aars'))):
    lib = os.path.join(out, name[:-len('.aar')])
    with zipfile.ZipFile(os.path.join(target, 'aars', name)) as aar:
        for entry in aar.infolist():
            path = entry.filename
            if path == 'classes.jar' or path.startswith('libs/') and path.endswith('.jar'):
                extract_jar(aar.read(entry))
            elif path.startswith('res/') and not entry.is_dir():
                dest = os.path.join(lib, path)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                data = aar.read(entry)
                if path.endswith('.xml'):
                    data = fix(path, data.decode('utf-8')).encode('utf-8')
                with open(dest, 'wb') as f:
                    f.write(data)
            elif path == 'R.txt' and entry.file_size:
                os.makedirs(lib, exist_ok=True)
                with open(os.path.join(lib, 'R.txt'), 'wb') as f:
                    f.write(aar.read(entry))
                package = re.search(rb'package="([^"]+)"', aar.read('AndroidManifest.xml')).group(1)
                with open(os.path.join(lib, 'package'), 'wb') as f:
                    f.write(package)
